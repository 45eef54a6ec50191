package com.syrenor.pure.tube.pro.podcast.utils

import org.junit.Assert.assertEquals
import org.junit.Test

class UtilsPodcastTest {
    @Test
    fun durationsAndLengthsFormatOrPassThrough() {
        assertEquals("01:02:05", UtilsPodcast.formatDuration("3725"))
        assertEquals("00:59", UtilsPodcast.formatDuration("59"))
        // text that is not whole seconds is shown as given
        assertEquals("12:30", UtilsPodcast.formatDuration("12:30"))
        assertEquals("", UtilsPodcast.formatLength(""))
        assertEquals("n/a", UtilsPodcast.formatLength("n/a"))
    }
}
