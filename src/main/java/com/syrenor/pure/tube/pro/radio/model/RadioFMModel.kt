/*
 * Playable radio station model. It converts into a database record through toData and into the
 * shared player item through toMusic.
 */
package com.syrenor.pure.tube.pro.radio.model

import com.syrenor.pure.tube.pro.model.StateVideo
import com.syrenor.pure.tube.pro.model.VideoItemModel
import com.syrenor.pure.tube.pro.radio.model.database.RadioData

data class RadioFMModel(
    val id: String,
    val url: String,
    val name: String,
    val homepage: String,
    val image: String,
    val author: String,
) {
    var isDelete = false
    fun toData(): RadioData {
        // The record key is the station id followed by the current time in milliseconds, so saving
        // the same station twice gives two different keys.
        return RadioData(
            id + "" + System.currentTimeMillis(),
            this.id,
            this.url,
            this.name,
            this.homepage,
            this.image,
            this.author,
        )
    }

    fun toMusic(): VideoItemModel {
        // Player fields that have no radio equivalent are left empty or set to zero.
        val radioMusic =
            VideoItemModel(
                this.id,
                name,
                author,
                "",
                "",
                image,
                homepage,
                url,
                "",
                0
            )
        radioMusic.stateVideo = StateVideo.RADIO

        return radioMusic
    }
}
