/*
 * Holds one short entry and converts it into a VideoItemModel when code needs one.
 */
package com.syrenor.pure.tube.pro.model

class ShortModel(

    val entityId: String,
    val name: String,
    val shortViewCount: String,
    val thumbnail: String,
    val video: VideoYT? = null

    ) : BaseModelItem(entityId) {

    /**
     * The id is the text after the last "item-" in entityId, or entityId itself when that marker
     * is absent. The other text fields are empty, the last value is 1, and video is not used.
     */
    fun toVideo(): VideoItemModel {

        return VideoItemModel(
            getStringFromShort(entityId) ?: entityId,
            name,
            shortViewCount,
            "",
            "",
            thumbnail,
            "",
            "",
            "",
            1,
        )
    }
}
