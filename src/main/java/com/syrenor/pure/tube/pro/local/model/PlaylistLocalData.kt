/*
 * Room entity for a user playlist whose tracks are stored inline, using the JSON converter. The
 * default id of 0 lets Room assign a new id on insert.
 */
package com.syrenor.pure.tube.pro.local.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "playlistLocalData")
data class PlaylistLocalData(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0L,
    val name: String,
    val stateSort: Int = 0,
    val musicList: List<MusicLocalData> = listOf()
)
