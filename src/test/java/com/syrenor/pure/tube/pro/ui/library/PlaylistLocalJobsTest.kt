/*
 * Drives the Library's local playlist screen under Robolectric. Each test seeds a playlist named
 * Mix, or the history list, through the playlist repository. It then opens the screen by
 * navigation and checks what the list, the header, the player queue and the database show. Setup
 * points the settings at the local server and clears AppDatabase's static INSTANCE field by
 * reflection, so the previous test's database instance is not reused. open() has to come before
 * any list check, because it both inserts the rows and navigates to playlistLocalFragment.
 */
package com.syrenor.pure.tube.pro.ui.library

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.syrenor.pure.tube.pro.App
import com.syrenor.pure.tube.pro.R
import com.syrenor.pure.tube.pro.database.AppDatabase
import com.syrenor.pure.tube.pro.database.PlaylistRepository
import com.syrenor.pure.tube.pro.database.model.PlaylistData
import com.syrenor.pure.tube.pro.radio.Screens
import com.syrenor.pure.tube.pro.radio.Screens.Companion.latestDialog
import com.syrenor.pure.tube.pro.service.MusicPlayerRemote
import com.syrenor.pure.tube.pro.ui.home.Site
import com.syrenor.pure.tube.pro.ui.home.Site.rowWith
import com.syrenor.pure.tube.pro.ui.home.Site.text
import com.syrenor.pure.tube.pro.ui.home.Site.videoIds
import com.syrenor.pure.tube.pro.ui.library.LibraryJobsTest.Companion.video
import kotlinx.coroutines.runBlocking
import localserver.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlaylistLocalJobsTest {
    /**
     * Lazy, so the repository is first built inside a test, after freshDatabase has cleared
     * INSTANCE. It then binds to that test's database and not to a stale one.
     */
    private val repo by lazy { PlaylistRepository(AppDatabase.getDatabase(App.context).playlistDao()) }
    /**
     * The order the screen and the queue are expected to show. Each id is turned into a video
     * through LibraryJobsTest.video.
     */
    private val mix = listOf("pastaBasics", "forestSongs", "retroRacers", "noirClassic", "campfireSet")

    @Before
    fun freshDatabase() {
        Host.pointSettingsAt(Host.server.origin)
        // Static field, so the receiver of set is null. Without this, rows from an earlier test
        // would make the single-row checks in open() fail.
        AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    }

    private val Screens.list get() = view<RecyclerView>(R.id.recyclerView)
    /**
     * The ids of the player's current queue, in queue order, read fresh on every access.
     */
    private val queue get() = MusicPlayerRemote.listPlaylistVideo.map { it.videoId }

    /** The Library's local playlist "Mix", opened from its row. */
    private fun open(): Screens {
        runBlocking {
            repo.insertPlaylist(PlaylistData(name = "Mix"))
            val id = repo.getAllPlaylists().single { it.name == "Mix" }.id
            // Adding in reverse leaves the list in mix order. campfireSet goes in first and is
            // pushed down by each later add, until pastaBasics, added last, sits on top.
            mix.reversed().forEach { repo.addMusicToPlaylist(id, video(it).toVideoRoom()) }  // each added goes first
        }
        val s = Screens(R.id.navigation_library)
        // Exactly one local playlist row confirms the database holds only the freshly inserted
        // Mix.
        s.waitUntil("Mix in the library") { s.view<RecyclerView>(R.id.rcvPlaylistLocal).adapter!!.itemCount == 1 }
        s.rowWith(s.view(R.id.rcvPlaylistLocal), R.id.tvTitle, "Mix").performClick()
        s.idle()
        // The row click must have navigated to the playlist screen, or every later view lookup
        // would read the wrong fragment.
        assertEquals(R.id.playlistLocalFragment, s.nav.currentDestination!!.id)
        return s
    }

    @Test
    fun opensPlaysAndShuffles() {
        val s = open()
        // Waits for the list to fill in the same order as mix, since the rows load asynchronously
        // from the database.
        s.waitUntil("the playlist") { s.list.videoIds == mix }
        assertEquals("Mix", s.text(R.id.tvTitle))
        // The header count follows the list size, so five seeded videos read "5 videos".
        assertEquals("${mix.size} videos", s.text(R.id.tvAuthor))
        s.click(R.id.btnPlayAll)
        // Play all starts at the first row and queues the whole playlist in its order.
        s.waitUntil("play all") { MusicPlayerRemote.currentVideo?.videoId == mix[0] }
        assertEquals(mix, queue)
        // a row plays the playlist from that row
        s.rowWith(s.list, R.id.tvTitle, Site.title(mix[2])).performClick()
        // Starting from the third row still queues all five videos, not only those from that row
        // on.
        s.waitUntil("from the row") { MusicPlayerRemote.currentVideo?.videoId == mix[2] }
        assertEquals(mix, queue)
        // shuffle plays the same videos in another order
        val orders = (1..10).map { s.click(R.id.btnShuffle); queue }
        // Every shuffle must keep the same set of videos and start playback at the new queue's
        // first entry.
        assertTrue(orders.all { it.sorted() == mix.sorted() && it[0] == MusicPlayerRemote.currentVideo!!.videoId })
        // At least one of the ten orders has to differ from the list order, or shuffle did
        // nothing.
        assertTrue(orders.any { it != mix })
    }

    @Test
    fun menuRemovesAVideo() {
        val s = open()
        s.waitUntil("the playlist") { s.list.videoIds == mix }
        s.rowWith(s.list, R.id.tvTitle, Site.title(mix[1])).requireViewById<View>(R.id.btnMore).performClick()
        s.idle()
        // The video menu sheet is found by a tag made of "SheetMenuVideo" and the video id.
        s.sheet("SheetMenuVideo" + mix[1]).requireView().requireViewById<View>(R.id.btnDelete).performClick()
        (latestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Removing forestSongs leaves four videos, so the header is expected to read "4 videos".
        val left = mix - mix[1]
        s.waitUntil("removed") { s.list.videoIds == left && s.text(R.id.tvAuthor) == "${left.size} videos" }
        // The deletion must also reach the stored playlist, in the same order as the screen.
        assertEquals(left, runBlocking { repo.getAllPlaylists() }.single { it.name == "Mix" }.musicList.map { it.videoId })
    }

    @Test
    fun historyPlaylistIsTitledHistory() {
        // Puts one video into the history playlist before the screen exists, so the list has
        // content when it opens.
        runBlocking { repo.addMusicToHistory(video(mix[0]).toVideoRoom()) }
        val s = Screens(R.id.navigation_library)
        // History has no row in the local list, so the screen is reached by navigating with the
        // HISTORY_PLAYLIST id as the playlistId argument.
        s.nav.navigate(R.id.playlistLocalFragment, bundleOf("playlistId" to AppDatabase.HISTORY_PLAYLIST))
        s.waitUntil("history") { s.list.videoIds == listOf(mix[0]) }
        // For the history id, both title views show the history string rather than a stored
        // playlist name.
        assertEquals(s.activity.getString(R.string.history), s.text(R.id.tvTitle))
        assertEquals(s.activity.getString(R.string.history), s.text(R.id.tvTitlePL))
    }
}
