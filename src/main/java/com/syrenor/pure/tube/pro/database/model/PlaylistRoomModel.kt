package com.syrenor.pure.tube.pro.database.model

/**
 * One playlist row of the library and add-to-playlist lists. state 0 is a Room playlist (its
 * playlistId is the Long row id as text), 1 a private site playlist, any other value a public one.
 */
data class PlaylistRoomModel(
    val playlistId: String,
    val name: String,
    val thumbnailUrl: String?,
    val videoCount: Int,
    val state: Int
)
