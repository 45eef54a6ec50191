package com.syrenor.pure.tube.pro.database.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room entity of the videoTimeData table: a plain pairing of a video id with a Long time value.
 */
@Entity(tableName = "videoTimeData")
data class VideoTimeData(
    @PrimaryKey
    val id: String,
    val time: Long
)
