/*
 * Tests UtilsLocal.getDataIntent against FilesProvider, a ContentProvider registered under
 * "files.test" that picks its answer from the URI's first path segment. A /media URI gets one row
 * with media-store style columns, and a /file URI gets only a display name and size. Any other
 * path gets an empty cursor. The tests check which columns reach the single returned model and how
 * the MIME type passed in relates to isMusic. OpenWithLocalFileTest reuses this provider for its
 * own URIs.
 */
package com.syrenor.pure.tube.pro.local

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class UtilsLocalTest {
    /** Serves a media-store row (and its file) under /media, a plain file under /file, and no row elsewhere. */
    class FilesProvider : ContentProvider() {
        override fun onCreate() = true
        /**
         * first() throws on a URI with no path segments, but every URI used here has at least one.
         * The media row carries id 7, title "Song", size 1234, artist "Band" and duration 61000,
         * the values the first test expects.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor =
            when (uri.pathSegments.first()) {
                "media" -> MatrixCursor(arrayOf("_id", "title", "_display_name", "_size", "artist", "duration", "date_added"))
                    .apply { addRow(arrayOf(7L, "Song", "song.mp3", 1234L, "Band", 61000L, 1700000000L)) }
                "file" -> MatrixCursor(arrayOf("_display_name", "_size")).apply { addRow(arrayOf("clip.mp4", 99L)) }
                else -> MatrixCursor(arrayOf("_display_name", "_size"))
            }
        // The media row's file is the local server's clip, so the player can open it
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = ParcelFileDescriptor.open(
            File(System.getProperty("localserver.dir", "stubs/server"), "clip.mp3"), ParcelFileDescriptor.MODE_READ_ONLY
        )
        /**
         * The rest of the provider contract is inert: no type, and nothing is inserted, deleted or
         * updated.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    @Before
    fun register() {
        // Runs before each test so the authority resolves inside that test's application.
        Robolectric.setupContentProvider(FilesProvider::class.java, "files.test")
    }

    @Test
    fun mediaRowGivesOneModelWithItsColumns() {
        // single() also fails the test unless exactly one model comes back.
        val model = UtilsLocal.getDataIntent(context, Uri.parse("content://files.test/media/7"), "audio/mpeg")!!.single()
        assertEquals(7L, model.id)
        assertEquals("Song", model.name)
        assertEquals("Band", model.artist)
        assertEquals(61000L, model.duration)
        assertEquals(1234L, model.size)
        // The model keeps the content URI as given, not a file path.
        assertEquals("content://files.test/media/7", model.uri)
        // The type passed here is "audio/mpeg", and isMusic is true. The next test passes
        // "video/mp4" and gets false.
        assertTrue(model.isMusic)
    }

    @Test
    fun plainFileFallsBackToDisplayNameAndVideo() {
        val model = UtilsLocal.getDataIntent(context, Uri.parse("content://files.test/file/clip"), "video/mp4")!!.single()
        // This cursor has no title column, so the name comes from _display_name. Artist is absent
        // too and comes back as the empty string.
        assertEquals("clip.mp4", model.name)
        assertEquals(99L, model.size)
        assertEquals("", model.artist)
        assertFalse(model.isMusic)
    }
}
