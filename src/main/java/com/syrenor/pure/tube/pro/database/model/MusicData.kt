package com.syrenor.pure.tube.pro.database.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.syrenor.pure.tube.pro.model.VideoItemModel

@Entity(tableName = "music")
data class MusicData(
    @PrimaryKey(autoGenerate = false)
    val id: String,
    val videoId: String,
    val name: String,
    val shortViewCount: String,
    val publishedTime: String,
    val length: String,
    val thumbnailURL: String,
    val channelTitle: String,
    val channelBrowseId: String,
    val channelThumbnailURL: String,
    val dateAdded: Long
) {
    /**
     * dateAdded is not copied. The literal 1, the empty string and the delete-menu state 2 are the
     * same for every track.
     */
    fun toVideo(): VideoItemModel {
        val videoItemModel = VideoItemModel(videoId, name, shortViewCount, publishedTime, length, thumbnailURL, channelTitle, channelBrowseId, channelThumbnailURL, 1, "")
        videoItemModel.stateDeleteMenu = 2
        return videoItemModel
    }
}
