package com.syrenor.pure.tube.pro.local.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.syrenor.pure.tube.pro.model.StateVideo
import com.syrenor.pure.tube.pro.model.VideoItemModel

@Entity(tableName = "music")
class MusicLocalData(
    @PrimaryKey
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
    fun toModel(): MusicLocalModel {
        return MusicLocalModel(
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

    /**
     * Fills the same slots as MusicLocalModel.toMusic, duration and size included.
     */
    fun toVideo(): VideoItemModel {
        val video = VideoItemModel(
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
            video.stateVideo = StateVideo.MUSIC_LOCAL
        } else {
            video.stateVideo = StateVideo.VIDEO_LOCAL
        }
        return video
    }
}
