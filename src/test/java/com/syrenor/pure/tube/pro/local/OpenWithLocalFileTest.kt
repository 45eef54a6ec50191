/*
 * Opens MainActivity with an ACTION_VIEW intent for a content URI served by
 * UtilsLocalTest.FilesProvider, then checks what MusicPlayerRemote picks up. Building the test
 * instance starts the local server, installs decoders and registers the player service. Before
 * each test the provider is registered, open builds the activity, and close tears down the
 * activity and then the service. A media row must become the current item, and a URI with no row
 * must end in the error toast.
 */
package com.syrenor.pure.tube.pro.local

import android.content.Intent
import android.net.Uri
import com.syrenor.pure.tube.pro.service.MusicPlayerRemote
import com.syrenor.pure.tube.pro.ui.MainActivity
import localserver.ClockAudioTrack
import localserver.Host
import localserver.PlayerHost
import localserver.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** "Open with": a VIEW intent for a local file, given to MainActivity, plays that file. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ClockAudioTrack::class])
class OpenWithLocalFileTest {
    /**
     * Evaluated when the test instance is built, so the server, decoders and service are ready
     * before register and any test runs. The block's value is what registerService returns, which
     * close destroys.
     */
    private val service = run {
        Host.server
        PlayerHost.installDecoders()
        PlayerHost.registerService()
    }
    private var activity: ActivityController<MainActivity>? = null

    @Before
    fun register() {
        // Every URI opened here names the "files.test" authority, so without this registration
        // none of them would resolve.
        Robolectric.setupContentProvider(UtilsLocalTest.FilesProvider::class.java, "files.test")
    }

    @After
    fun close() {
        // The activity is null when a test never called open, and the safe calls then skip its
        // teardown.
        activity?.pause()?.stop()?.destroy()
        service.destroy()
    }

    private fun open(uri: String, type: String) {
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(uri), type)
        // setup takes the activity through create, start and resume, so MainActivity has received
        // the intent before open returns.
        activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
    }

    @Test
    fun localFileFromIntentBecomesTheCurrentItem() {
        open("content://files.test/media/7", "audio/mpeg")
        // "7" is the _id of the provider's media row, so the current item's id comes from the
        // queried row.
        assertTrue(idleUntil { MusicPlayerRemote.currentVideo?.videoId == "7" })
        assertEquals("Song", MusicPlayerRemote.currentVideo!!.name)
        // Going by this assertion, the content URI itself is stored in channelBrowseId.
        assertEquals("content://files.test/media/7", MusicPlayerRemote.currentVideo!!.channelBrowseId)
    }

    @Test
    fun uriThatResolvesToNothingShowsTheToast() {
        // The "gone" path segment falls into the provider's else branch, which returns an empty
        // cursor.
        open("content://files.test/gone/1", "audio/mpeg")
        assertEquals("Couldn\u2019t play this song.", ShadowToast.getTextOfLatestToast())
    }
}
