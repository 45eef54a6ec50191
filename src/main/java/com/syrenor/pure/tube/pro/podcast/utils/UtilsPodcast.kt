/*
 * Formats podcast metadata for display: publish dates in the "EEE, dd MMM yyyy HH:mm:ss Z"
 * pattern, durations given in seconds, and byte lengths. The formatters that parse text return
 * their input unchanged when parsing fails, so callers still get a string to show.
 */
package com.syrenor.pure.tube.pro.podcast.utils

import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.concurrent.TimeUnit

object UtilsPodcast {
    /**
     * Units are 1024-based; for example, 1536 gives "1.50 KB" and 1048576 gives "1.00 MB". The
     * decimal separator follows the default locale.
     */
    private fun formatSize(size: Long): String {
        return when {
            size < 1024 -> "$size B" // Bytes
            size < 1024 * 1024 -> String.format("%.2f KB", size.toDouble() / 1024) // Kilobytes
            size < 1024 * 1024 * 1024 -> String.format("%.2f MB", size.toDouble() / (1024 * 1024)) // Megabytes
            else -> String.format("%.2f GB", size.toDouble() / (1024 * 1024 * 1024)) // Gigabytes
        }
    }


    fun formatDate(dateString: String): String {
        if (dateString.isEmpty()) return ""

        return try {
            // Feeds write day and month names in English, whatever the device's language.
            val formatter1 = DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH)

            val zonedDateTime = ZonedDateTime.parse(dateString, formatter1)
            // The time is moved to the device's zone before the offset is dropped, so a
            // late-evening UTC time can show as the next day.
            zonedDateTime.withZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime()
                .format(DateTimeFormatter.ofPattern("dd MMM yyyy")).apply {
                    println(this)
                }
        } catch (e: Exception) {
            dateString
        }
    }

    fun formatDuration(duration: String): String {
        return try {
            // Input is whole seconds, so "3725" becomes 3725000 ms and then "01:02:05".
            // Non-numeric text throws and is returned as it was.
            val milliseconds = duration.toLong() * 1000 // Chuyển sang mili-giây

            formatDurationMillis(milliseconds)
        } catch (e: Exception) {
            duration // Trả về nguyên bản nếu có lỗi
        }
    }

    fun formatDurationMillis(milliseconds: Long): String {
        val hours = TimeUnit.MILLISECONDS.toHours(milliseconds)
        // Minutes and seconds are what remains after the larger units. For 3725000 ms this gives 1
        // h, then 62 - 60 = 2 min, then 3725 - 120 - 3600 = 5 s.
        val minutes = TimeUnit.MILLISECONDS.toMinutes(milliseconds) - TimeUnit.HOURS.toMinutes(hours)
        val seconds = TimeUnit.MILLISECONDS.toSeconds(milliseconds) - TimeUnit.MINUTES.toSeconds(minutes) - TimeUnit.HOURS.toSeconds(hours)

        return if (hours > 0) {
            // Nếu có giờ, định dạng là hh:mm:ss
            String.format("%02d:%02d:%02d", hours, minutes, seconds)
        } else {
            // Nếu không, định dạng là mm:ss
            String.format("%02d:%02d", minutes, seconds)
        }
    }

    fun formatLength(length: String): String {
        if (length.isEmpty()) return ""
        return try {
            val bytes = length.toLong() // Chuyển đổi chuỗi sang Long
            formatSize(bytes)
        } catch (e: Exception) {
            length // Trả về length gốc nếu có lỗi
        }
    }
}
