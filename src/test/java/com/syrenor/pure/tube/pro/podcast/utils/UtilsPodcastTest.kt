/*
 * Checks UtilsPodcast's text formatting. Whole-second durations become hh:mm:ss, or mm:ss under an
 * hour, while other duration text and any length text pass through unchanged. A feed date in
 * English form is parsed and then printed with month names in the device's default locale.
 */
package com.syrenor.pure.tube.pro.podcast.utils

import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Locale

class UtilsPodcastTest {
    @Test
    fun durationsAndLengthsFormatOrPassThrough() {
        // 3725 seconds is 1 hour, 2 minutes and 5 seconds. At 59 seconds the hours field is
        // dropped.
        assertEquals("01:02:05", UtilsPodcast.formatDuration("3725"))
        assertEquals("00:59", UtilsPodcast.formatDuration("59"))
        // text that is not whole seconds is shown as given
        assertEquals("12:30", UtilsPodcast.formatDuration("12:30"))
        assertEquals("", UtilsPodcast.formatLength(""))
        assertEquals("n/a", UtilsPodcast.formatLength("n/a"))
    }

    @Test
    fun feedDatesInEnglishFormatOnADeviceInAnotherLanguage() {
        val before = Locale.getDefault()
        // The default locale is JVM-wide, so it is restored in finally even if the assertion
        // fails.
        Locale.setDefault(Locale.FRANCE)
        try {
            // The input's day and month names are English, while the output month is French, so
            // parsing uses English and formatting uses the default locale.
            assertEquals("03 juin 2025", UtilsPodcast.formatDate("Tue, 03 Jun 2025 12:00:00 +0000"))
        } finally {
            Locale.setDefault(before)
        }
    }
}
