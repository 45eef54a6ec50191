/*
 * Holds one saved radio station and converts it into the two models the rest of the app uses: a
 * playable VideoItemModel and a RadioFMModel.
 */
package com.syrenor.pure.tube.pro.radio.model.database

import com.syrenor.pure.tube.pro.model.StateVideo
import com.syrenor.pure.tube.pro.model.VideoItemModel
import com.syrenor.pure.tube.pro.radio.model.RadioFMModel

data class RadioData(
    val id: String,
    val radioId: String,
    val url: String,
    val name: String,
    val homepage: String,
    val image: String,
    val author: String,
) {
    fun toMusic(): VideoItemModel {
        // Passes radioId, not id, as the item's identifier, fills the fields a station lacks with
        // empty strings and zero, and tags the result with StateVideo.RADIO.
        return VideoItemModel(
            radioId,
            name,
            author,
            "",
            "",
            image,
            homepage,
            url,
            "",
            0,
        ).apply { stateVideo = StateVideo.RADIO }
    }

    fun toRadio(): RadioFMModel {
        return RadioFMModel(radioId, url, name, homepage, image, author).apply {
            // Every RadioFMModel built here has isDelete set to true.
            isDelete = true
        }
    }
}
