/*
 * Defines the Room table of radio playlists, where each row holds a name, a sort state and its
 * station list; ConvertersRadio turns that list into JSON.
 */
package com.syrenor.pure.tube.pro.radio.model.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "playlistRadio")
data class PlaylistRadioData(
    @PrimaryKey(autoGenerate = true) val id: Long = 0L,
    @ColumnInfo(name = "name") val name: String,
    @ColumnInfo(name = "stateSort") val stateSort: Int = 0,
    @ColumnInfo(name = "list") val radioList: List<RadioData> = emptyList(),
)
