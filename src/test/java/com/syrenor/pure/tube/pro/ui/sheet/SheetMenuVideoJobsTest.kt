/*
 * Robolectric tests of a video's menu sheet: sharing, the add-to-playlist sheet that lists account
 * and local playlists, adding to each kind, and creating a playlist of either kind. Before each
 * test the Room database singleton is dropped by reflection so a fresh one is built, and a single
 * local playlist "Later" is inserted. After each test, playlists created on the site are removed
 * and the own playlists are trimmed back to their starting videos. menu picks a feed video that is
 * in none of the own playlists, so a first add is never a duplicate, and addSheet waits until the
 * expected number of playlists is listed.
 */
package com.syrenor.pure.tube.pro.ui.sheet

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.syrenor.pure.tube.pro.App
import com.syrenor.pure.tube.pro.R
import com.syrenor.pure.tube.pro.database.AppDatabase
import com.syrenor.pure.tube.pro.database.PlaylistRepository
import com.syrenor.pure.tube.pro.database.model.PlaylistData
import com.syrenor.pure.tube.pro.database.model.PlaylistRoomModel
import com.syrenor.pure.tube.pro.radio.Screens
import com.syrenor.pure.tube.pro.radio.Screens.Companion.all
import com.syrenor.pure.tube.pro.radio.Screens.Companion.latestDialog
import com.syrenor.pure.tube.pro.ui.home.Site
import com.syrenor.pure.tube.pro.ui.home.Site.items
import com.syrenor.pure.tube.pro.ui.home.Site.rowWith
import com.syrenor.pure.tube.pro.ui.home.Site.videoIds
import kotlinx.coroutines.runBlocking
import localserver.Host
import localserver.VideoSite
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SheetMenuVideoJobsTest {
    /**
     * Lazy, so the repository is first built inside freshDatabase after the singleton reset, on
     * the new database.
     */
    private val repo by lazy { PlaylistRepository(AppDatabase.getDatabase(App.context).playlistDao()) }
    /**
     * A getter, so each read includes playlists added during the test.
     */
    private val own get() = VideoSite.playlists.filter { it.channel == null }
    /**
     * Taken when the test instance is built, before the test runs: each own playlist's id mapped
     * to a copy of its videos.
     */
    private val ownBefore = VideoSite.playlists.filter { it.channel == null }.associate { it.id to it.videos.toList() }

    @Before
    fun freshDatabase() {
        Host.pointSettingsAt(Host.server.origin)
        // Clearing the static INSTANCE field makes getDatabase build a new database instead of
        // reusing one from an earlier test.
        AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        // runBlocking because the insert is a suspend call.
        runBlocking { repo.insertPlaylist(PlaylistData(name = "Later")) }
    }

    /** The account's playlists as they were (other tests read them). */
    @After
    fun restoreSite() {
        // Removes own playlists whose ids were not in the snapshot, that is, those made during the
        // test.
        VideoSite.playlists.removeAll { it.channel == null && it.id !in ownBefore }
        // retainAll drops any video added to a starting playlist during the test.
        own.forEach { p -> p.videos.retainAll(ownBefore[p.id]!!) }
    }

    private val DialogFragment.list get() = requireView().requireViewById<RecyclerView>(R.id.rcvPlaylist)
    /**
     * The cast throws if a row is not a PlaylistRoomModel.
     */
    private val DialogFragment.names get() = list.items.map { (it as PlaylistRoomModel).name }
    /**
     * The video ids of the one local playlist with that name; null if there is none or more than
     * one.
     */
    private fun local(name: String) = runBlocking { repo.getAllPlaylists() }.singleOrNull { it.name == name }?.musicList?.map { it.videoId }

    /** The menu of the home feed's first video (not in any of the account's playlists). */
    private fun Screens.menu(): Pair<String, DialogFragment> {
        val feed = view<RecyclerView>(R.id.rcvHome)
        waitUntil("home feed") { feed.videoIds.isNotEmpty() }
        // first throws if every feed video is already in an own playlist.
        val id = feed.videoIds.first { v -> own.none { v in it.videos } }
        rowWith(feed, R.id.tvTitle, Site.title(id)).requireViewById<View>(R.id.btnMore).performClick()
        idle()
        // The menu sheet is tagged with the video id.
        return id to sheet("SheetMenuVideo$id")
    }

    /** The add-to-playlist sheet, opened from the menu, once its lists are in. */
    private fun Screens.addSheet(menu: DialogFragment, lists: Int): DialogFragment {
        menu.requireView().requireViewById<View>(R.id.btnAddToPlaylist).performClick()
        idle()
        val add = menu.childFragmentManager.findFragmentByTag("SheetAddPlaylistView") as DialogFragment
        // Signed in, the expected count is own.size plus the one local playlist.
        waitUntil("the playlists") { add.list.items.size == lists }
        return add
    }

    private fun Screens.answer(text: String) {
        val dialog = latestDialog() as AlertDialog
        // all collects the dialog's views, and single requires exactly one EditText among them.
        all(dialog.window!!.decorView).filterIsInstance<EditText>().single().setText(text)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /**
     * Polls the latest toast until it reads exactly the given text.
     */
    private fun Screens.toast(text: String) = waitUntil("toast $text") { ShadowToast.getTextOfLatestToast() == text }

    @Test
    fun sharesAndAddsToLocalAndAccountPlaylists() {
        Site.signIn()
        val s = Screens(R.id.navigation_home)
        val (id, menu) = s.menu()
        assertEquals(Site.title(id), (menu.requireView().requireViewById<android.widget.TextView>(R.id.tvName)).text.toString())
        // a feed video offers no delete
        assertEquals(View.GONE, menu.requireView().requireViewById<View>(R.id.btnDelete).visibility)
        menu.requireView().requireViewById<View>(R.id.btnShare).performClick()
        val chooser = shadowOf(s.activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // The shared text ends with the video's watch link.
        assertTrue(chooser.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("/watch?v=$id"))
        // the account's own playlists first, then the local ones
        val add = s.addSheet(menu, own.size + 1)
        // The account's playlists come first, in site order, then "Later".
        assertEquals(own.map { it.title } + "Later", add.names)
        s.rowWith(add.list, R.id.tvTitle, "Later").performClick()
        s.toast(s.activity.getString(R.string.add_video_successfully))
        assertEquals(listOf(id), local("Later"))
        // Clears the recorded toasts, so the next wait only sees toasts shown after this point.
        ShadowToast.reset()
        s.rowWith(add.list, R.id.tvTitle, "Later").performClick()
        // Adding the same video to "Later" again gives the already-in-playlist message.
        s.toast(s.activity.getString(R.string.video_already_playlist))
        val weekend = own.first()
        s.rowWith(add.list, R.id.tvTitle, weekend.title).performClick()
        s.toast("Added to ${weekend.title}")
        // The video is appended at the end of the site playlist.
        assertEquals(id, weekend.videos.last())
    }

    @Test
    fun createsALocalOrAnAccountPlaylist() {
        Site.signIn()
        val s = Screens(R.id.navigation_home)
        val (id, menu) = s.menu()
        val add = s.addSheet(menu, own.size + 1)
        // which is the row tapped in the choice dialog: 0 makes a local playlist and 1 an account
        // playlist.
        fun create(which: Int, name: String) {
            add.requireView().requireViewById<View>(R.id.btnCreatePlaylist).performClick()
            s.idle()
            (latestDialog() as AlertDialog).listView.performItemClick(null, which, 0)
            s.idle()
            s.answer(name)
        }
        create(0, "Road mix")
        s.waitUntil("local playlist") { "Road mix" in add.names }
        // A local playlist is created empty.
        assertEquals(emptyList<String>(), local("Road mix"))
        // an account playlist is made with the video in it
        create(1, "Fresh finds")
        s.waitUntil("account playlist") { "Fresh finds" in add.names }
        assertEquals(listOf(id), VideoSite.playlists.single { it.title == "Fresh finds" }.videos)
    }

    @Test
    fun signedOutTheSheetListsTheLocalPlaylistsAlone() {
        // Signed out, the sheet expects a single playlist: the local "Later".
        Site.signOut()
        val s = Screens(R.id.navigation_home)
        val add = s.addSheet(s.menu().second, 1)
        assertEquals(listOf("Later"), add.names)
    }
}
