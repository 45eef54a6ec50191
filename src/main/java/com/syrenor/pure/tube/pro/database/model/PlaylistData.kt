/*
 * Room entity for a playlist whose tracks are stored inline as musicList. toPlaylistRoom reduces
 * it to the summary model that the adapter shows.
 */
package com.syrenor.pure.tube.pro.database.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "playlists")
data class PlaylistData(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val name: String,
    val stateSort: Int = 0,
    val musicList: List<MusicData> = emptyList()
){
    fun toPlaylistRoom():PlaylistRoomModel{
        val thumbnail:String? = if (musicList.isEmpty()){
            null
        } else{
            // This uses the first track whose URL starts with "http". If there is none, the
            // thumbnail is null.
            musicList.firstOrNull { it.thumbnailURL.startsWith("http") }?.thumbnailURL
        }
        return PlaylistRoomModel(id.toString(),name,thumbnail,musicList.size,0)
    }
}
