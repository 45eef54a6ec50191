/*
 * In-memory copy of MusicLocalData used outside the database layer. toData turns it back into the
 * entity before it is stored in a playlist. toMusic builds the player's VideoItemModel, writing
 * the id, duration and size as strings, so a duration of 215000 becomes "215000". As in the
 * entity, isMusic chooses between the local music and local video state.
 */
package com.syrenor.pure.tube.pro.local.model

import com.syrenor.pure.tube.pro.model.StateVideo
import com.syrenor.pure.tube.pro.model.VideoItemModel

data class MusicLocalModel(
    val id: Long,
    val name: String,
    val uri: String,
    val artist: String,
    val duration: Long,
    val size: Long,
    val dateAdd: Long,
    var image: String,
    val isMusic: Boolean
) {
    fun toData(): MusicLocalData {
        return MusicLocalData(
            id = id,
            name = name,
            uri = uri,
            artist = artist,
            duration = duration,
            size = size,
            dateAdd = dateAdd,
            image = image,
            isMusic = isMusic
        )
    }

    fun toMusic(): VideoItemModel {
        val music = VideoItemModel(
            id.toString(),
            name,
            artist,
            "",
            "",
            image,
            duration.toString(),
            uri,
            size.toString(),
            0
        )
        if (isMusic) {
            music.stateVideo = StateVideo.MUSIC_LOCAL
        } else {
            music.stateVideo = StateVideo.VIDEO_LOCAL
        }
        return music
    }
}
