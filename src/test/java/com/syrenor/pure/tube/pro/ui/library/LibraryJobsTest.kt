/*
 * Tests the library tab's two sides: the local side, kept in the Room database, and the account
 * side, served by the local `VideoSite` when signed in. `freshDatabase` points the settings at the
 * local server and clears AppDatabase's singleton by reflection, so each test opens a new
 * database. `repo` is lazy so that it opens that new database rather than the previous one.
 * `answer` and `playlistMenu` drive the AlertDialogs that the screen shows. The account test
 * removes a history entry on the server and puts it back afterwards.
 */
package com.syrenor.pure.tube.pro.ui.library

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.syrenor.pure.tube.pro.App
import com.syrenor.pure.tube.pro.R
import com.syrenor.pure.tube.pro.database.AppDatabase
import com.syrenor.pure.tube.pro.database.PlaylistRepository
import com.syrenor.pure.tube.pro.database.model.PlaylistRoomModel
import com.syrenor.pure.tube.pro.model.PlaylistYTModel
import com.syrenor.pure.tube.pro.model.VideoItemModel
import com.syrenor.pure.tube.pro.radio.Screens
import com.syrenor.pure.tube.pro.radio.Screens.Companion.all
import com.syrenor.pure.tube.pro.radio.Screens.Companion.latestDialog
import com.syrenor.pure.tube.pro.service.MusicPlayerRemote
import com.syrenor.pure.tube.pro.ui.home.Site
import com.syrenor.pure.tube.pro.ui.home.Site.items
import com.syrenor.pure.tube.pro.ui.home.Site.rowWith
import com.syrenor.pure.tube.pro.ui.home.Site.videoIds
import kotlinx.coroutines.runBlocking
import localserver.Host
import localserver.VideoSite
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LibraryJobsTest {
    /**
     * Lazy, because a plain property would be built with the test instance, before `freshDatabase`
     * has cleared the singleton.
     */
    private val repo by lazy { PlaylistRepository(AppDatabase.getDatabase(App.context).playlistDao()) }

    @Before
    fun freshDatabase() {
        Host.pointSettingsAt(Host.server.origin)
        // Nulling the static instance makes the next `getDatabase` call open a new database.
        AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    }

    private val Screens.localPlaylists get() = view<RecyclerView>(R.id.rcvPlaylistLocal)
    /**
     * Names of the local playlists in adapter order; the cast fails if the list holds another item
     * type.
     */
    private val Screens.names get() = localPlaylists.items.map { (it as PlaylistRoomModel).name }
    private fun Screens.shown(id: Int) = view<View>(id).isShown

    /** Types [text] into the latest dialog's field and presses its OK button. */
    private fun Screens.answer(text: String) {
        val dialog = latestDialog() as AlertDialog
        // `single` throws unless the dialog holds exactly one text field.
        all(dialog.window!!.decorView).filterIsInstance<EditText>().single().setText(text)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /** Picks item [which] of the menu of the local playlist named [name]. */
    private fun Screens.playlistMenu(name: String, which: Int) {
        rowWith(localPlaylists, R.id.tvTitle, name).requireViewById<View>(R.id.btnMore).performClick()
        idle()
        (latestDialog() as AlertDialog).listView.performItemClick(null, which, 0)
        idle()
    }

    @Test
    fun localPlaylistsAreCreatedRenamedAndDeleted() {
        val s = Screens(R.id.navigation_library)
        // Signed out, the library opens on the local side.
        assertTrue(s.shown(R.id.llLocal) && !s.shown(R.id.llYoutube))
        s.waitUntil("no playlist yet") { s.shown(R.id.llEmptyPlaylistLocal) }
        s.click(R.id.btnAddPlaylistLocal)
        s.answer("Road trip")
        s.waitUntil("created") { s.names == listOf("Road trip") }
        assertFalse(s.shown(R.id.llEmptyPlaylistLocal))
        // Entry 0 of the playlist menu opens the rename prompt.
        s.playlistMenu("Road trip", 0)
        s.answer("Beach trip")
        s.waitUntil("renamed") { s.names == listOf("Beach trip") }
        // Entry 1 asks to delete, with a confirmation dialog.
        s.playlistMenu("Beach trip", 1)
        (latestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        s.waitUntil("deleted") { s.names.isEmpty() && s.shown(R.id.llEmptyPlaylistLocal) }
        // Deletion reaches the database as well as the list.
        assertEquals(emptyList<String>(), runBlocking { repo.getAllPlaylists() }.map { it.name })
    }

    @Test
    fun recentHistoryPlaysAndDeletes() {
        val watched = listOf("forestSongs", "pastaBasics", "retroRacers")
        // Written before the screen is built, so the first load already includes them.
        runBlocking { watched.forEach { repo.addMusicToHistory(video(it).toVideoRoom()) } }
        val s = Screens(R.id.navigation_library)
        val recent = s.view<RecyclerView>(R.id.rcvHistoryLocal)
        // The expected order is read from the repository rather than taken from `watched`.
        val history = runBlocking { repo.getPlaylist(AppDatabase.HISTORY_PLAYLIST)!! }.musicList.map { it.videoId }
        s.waitUntil("recent videos") { recent.videoIds == history }
        // Taps the second entry, so a success cannot come from simply playing whatever was first.
        s.rowWith(recent, R.id.tvName, Site.title(history[1])).performClick()
        s.waitUntil("playing") { MusicPlayerRemote.currentVideo?.videoId == history[1] }
        // the menu offers delete, which takes the video out of the history
        s.rowWith(recent, R.id.tvName, Site.title(history[0])).requireViewById<View>(R.id.btnMore).performClick()
        s.idle()
        // The menu sheet is tagged with the video id, like the home feed's menus.
        val menu = s.sheet("SheetMenuVideo" + history[0])
        menu.requireView().requireViewById<View>(R.id.btnDelete).performClick()
        (latestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Only the deleted entry leaves the list; the order of the rest holds.
        s.waitUntil("deleted") { recent.videoIds == history.drop(1) }
        assertFalse(runBlocking { repo.getPlaylist(AppDatabase.HISTORY_PLAYLIST)!! }.musicList.any { it.videoId == history[0] })
    }

    @Test
    fun accountHistoryAndPlaylistsWhenSignedIn() {
        Site.signIn()
        val s = Screens(R.id.navigation_library)
        assertTrue(s.shown(R.id.llYoutube) && !s.shown(R.id.llLocal))
        val history = s.view<RecyclerView>(R.id.rcvHistory)
        val playlists = s.view<RecyclerView>(R.id.rcvPlaylist)
        // Copied, so that removing the entry on the server below does not change the expected
        // list.
        val watched = VideoSite.history.toList()
        s.waitUntil("account history") { history.videoIds == watched }
        // Expected order: the liked list "LL", then the account's own playlists (those without a
        // channel), then the saved ones.
        val lists = listOf("LL") + VideoSite.playlists.filter { it.channel == null }.map { it.id } + VideoSite.savedPlaylists
        s.waitUntil("account playlists") { playlists.items.map { (it as PlaylistYTModel).playlistId } == lists }
        // a history video's menu removes it from the account's history
        s.rowWith(history, R.id.tvName, Site.title(watched[0])).requireViewById<View>(R.id.btnMore).performClick()
        s.idle()
        s.sheet("SheetMenuVideo" + watched[0]).requireView().requireViewById<View>(R.id.btnDelete).performClick()
        (latestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        s.waitUntil("removed") { history.videoIds == watched.drop(1) }
        // The server dropped the video from the account history.
        assertFalse(watched[0] in VideoSite.history)
        // Put back at the front, so later tests see the catalogue as it was.
        VideoSite.history.add(0, watched[0])
        // a playlist opens its page
        val own = VideoSite.playlists.first { it.channel == null }
        s.rowWith(playlists, R.id.tvTitle, own.title).performClick()
        s.idle()
        assertEquals(R.id.playlistFragment, s.nav.currentDestination!!.id)
        // The playlist screen receives the id of the tapped playlist.
        assertEquals(own.id, s.fragment.requireArguments().getString("playlistId"))
    }

    @Test
    fun accountSideAsksToSignInWhenSignedOut() {
        val s = Screens(R.id.navigation_library)
        s.click(R.id.btn_youtube)
        // Signed out, the account side shows only its sign-in prompt.
        assertTrue(s.shown(R.id.llNoLoginYoutube) && !s.shown(R.id.llYoutube) && !s.shown(R.id.llLocal))
        s.click(R.id.btn_login)
        assertEquals(R.id.loginYoutubeFragment, s.nav.currentDestination!!.id)
    }

    companion object {
        /** The catalogue's video as the lists show it. */
        fun video(id: String) = VideoSite.video(id)!!.let {
            // Built from the catalogue with empty counts and times; the history lists match rows
            // by title and id only.
            VideoItemModel(id, it.title, "", "", "", "", VideoSite.channel(it.channel)!!.name, it.channel, "", 0)
        }
    }
}
