package com.syrenor.pure.tube.pro.util

import java.util.Locale

object MusicUtil {
    /**
     * Formats a time in milliseconds as "mm:ss", or "h:mm:ss" from one hour on; a negative time
     * (an unknown duration) reads as 00:00.
     */
    fun getReadableDurationString(songDurationMillis: Long): String {
        val totalSeconds = songDurationMillis.coerceAtLeast(0L) / 1000
        val hours = totalSeconds / 3600
        val minutes = totalSeconds / 60 % 60
        val seconds = totalSeconds % 60
        return if (hours > 0) {
            String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)
        }
    }
}
