package com.syrenor.pure.tube.pro.podcast.database

/**
 * Not a Room entity; it is a plain pairing of an id with a Long time value.
 */
data class VideoTimeData(
    val id: String,
    val time: Long
)
