/*
 * Robolectric tests that drive the playlist screen against the local video site. They cover
 * opening a playlist from a channel's list, paging by scrolling, Play All and shuffle, the
 * hundred-video cap for users without premium, saving to the library, and deleting a video from
 * the account's own playlist and from the liked videos. Each test builds a Screens on the home
 * destination, navigates from there and polls with waitUntil, because rows, paging and player
 * changes arrive asynchronously. Tests that change VideoSite's lists or the premium flag put them
 * back, so later tests see the same fixture.
 */
package com.syrenor.pure.tube.pro.ui.playlist

import android.content.DialogInterface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.syrenor.pure.tube.pro.R
import com.syrenor.pure.tube.pro.premium.PremiumUtils
import com.syrenor.pure.tube.pro.radio.Screens
import com.syrenor.pure.tube.pro.radio.Screens.Companion.latestDialog
import com.syrenor.pure.tube.pro.service.MusicPlayerRemote
import com.syrenor.pure.tube.pro.ui.home.Site
import com.syrenor.pure.tube.pro.ui.home.Site.rowWith
import com.syrenor.pure.tube.pro.ui.home.Site.text
import com.syrenor.pure.tube.pro.ui.home.Site.videoIds
import localserver.VideoSite
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PlaylistJobsTest {
    /**
     * The fixture playlist used by most tests; the `!!` fails every test of the class at
     * construction if VideoSite has no such id.
     */
    private val outdoors = VideoSite.playlist("PLacousticOutdoors")!!
    /**
     * The channel page's list shares this view id, so in the first test the same getter reads the
     * channel's rows and then the playlist's rows.
     */
    private val Screens.list get() = view<RecyclerView>(R.id.recyclerView)

    /** The playlist screen of [id], opened as the lists open it. */
    private fun show(id: String) = Screens(R.id.navigation_home).also {
        // These are the arguments a list passes when a row is tapped.
        it.nav.navigate(R.id.playlistFragment, bundleOf("playlistId" to id, "isLocal" to false))
        // Waits for the first rows, so callers can read the list as soon as this returns.
        it.waitUntil("playlist") { it.list.videoIds.isNotEmpty() }
    }

    /** Scrolls the page to its bottom until [done], as a user reaching the end does. */
    private fun Screens.scrollDown(what: String, done: () -> Boolean) = waitUntil(what) {
        // The scroll is redone on every poll, so each newly appended page is also scrolled past
        // until done() holds.
        view<NestedScrollView>(R.id.nestedScrollView).run { scrollTo(0, getChildAt(0).height) }
        done()
    }

    /**
     * The resource id the add button's drawable was created from, read through Robolectric's
     * shadow, so it can be compared with R.drawable ids.
     */
    private val Screens.addIcon get() = shadowOf(view<ImageView>(R.id.btnAdd).drawable).createdFromResId

    @Test
    fun openFromAListScrollPlayAllAndShuffle() {
        val c = VideoSite.channel(outdoors.channel!!)!!
        val s = Screens(R.id.navigation_home)
        s.nav.navigate(R.id.channelFragment, bundleOf("titleChannel" to c.name, "channelId" to c.id))
        s.waitUntil("channel page") { s.text(R.id.tvDescription) == c.description }
        // The adapter is captured before leaving the channel page, so the check after navigation
        // is on this same instance.
        val tabs = s.view<RecyclerView>(R.id.rcvTab).adapter!!
        s.rowWith(s.list, R.id.tvTitle, outdoors.title).performClick()
        // The first page holds five videos, in the site's order.
        s.waitUntil("playlist") { s.list.videoIds == outdoors.videos.take(5) }
        // the channel screen, kept behind, lets go of its tab list's views
        assertFalse(tabs.hasObservers())
        assertEquals(outdoors.title, s.text(R.id.tvTitlePL))
        // The count is of all the playlist's videos, not only the five loaded so far.
        assertEquals("${c.name} • ${outdoors.videos.size} videos", s.text(R.id.tvAuthor))
        // Keeps scrolling until every video is listed, so the list is complete before Play All.
        s.scrollDown("every page") { s.list.videoIds == outdoors.videos }
        // A lambda, so each poll reads the player's queue as it is at that moment.
        val queue = { MusicPlayerRemote.listPlaylistVideo.map { it.videoId } }
        s.click(R.id.btnPlayAll)
        s.waitUntil("the playlist playing") { MusicPlayerRemote.currentVideo?.videoId == outdoors.videos[0] && queue() == outdoors.videos }
        assertEquals(outdoors.title, MusicPlayerRemote.titlePlaylist)
        s.click(R.id.btnShuffle)
        // Shuffle keeps the playing first video in place and only reorders the rest, which gives
        // the same size, the same first id and the same ids once sorted.
        s.waitUntil("shuffled") { queue().size == outdoors.videos.size }
        assertEquals(outdoors.videos[0], queue()[0])
        assertEquals(outdoors.videos.sorted(), queue().sorted())
    }

    @Test
    fun pagingStopsAtAHundredVideosUnlessPremium() {
        // 105 entries that cycle through Site.videos() with it % ids.size; for example, with 40
        // ids, entry 41 repeats ids[1]. That is five more than the cap.
        val long = VideoSite.Playlist("PLlongMix", "Long mix", outdoors.channel, "PUBLIC", Site.videos().let { ids -> MutableList(105) { ids[it % ids.size] } })
        VideoSite.playlists += long
        try {
            val s = show(long.id)
            // page by page (each takes a while with every row laid out)
            while (s.list.videoIds.size < 100) s.list.videoIds.size.let { n -> s.scrollDown("more than $n") { s.list.videoIds.size > n } }
            // Past the cap, scrolling shows the premium prompt instead of loading.
            s.scrollDown("the premium prompt") { latestDialog().isShowing }
            val dialog = latestDialog() as AlertDialog
            assertEquals(s.activity.getString(R.string.upgrade_premium_playlist), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
            // One more scroll (the condition is true at once), after which the list must still
            // hold 100.
            s.scrollDown("no more") { true }
            assertEquals(100, s.list.videoIds.size)
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            s.idle()
            assertEquals(R.id.premiumFragment, s.nav.currentDestination!!.id)
            // paid, every page comes
            PremiumUtils.setPremium(true, "1_year")
            val paid = show(long.id)
            while (paid.list.videoIds.size < 105) paid.list.videoIds.size.let { n -> paid.scrollDown("more than $n") { paid.list.videoIds.size > n } }
            assertEquals(long.videos, paid.list.videoIds)
        } finally {
            // Reset in finally, so other tests run without premium.
            PremiumUtils.setPremium(false, "1_year")
            VideoSite.playlists -= long
        }
    }

    @Test
    fun saveAndUnsaveWhenSignedIn() {
        // While signed out, the save button is hidden.
        assertEquals(View.GONE, show(outdoors.id).view<View>(R.id.btnAdd).visibility)
        Site.signIn()
        val s = show(outdoors.id)
        assertEquals(R.drawable.p_add_playlist, s.addIcon)
        s.click(R.id.btnAdd)
        s.waitUntil("saved") { s.addIcon == R.drawable.l_playlist_check }
        assertTrue(outdoors.id in VideoSite.savedPlaylists)
        assertEquals("Saved to library", ShadowToast.getTextOfLatestToast())
        s.click(R.id.btnAdd)
        s.waitUntil("unsaved") { s.addIcon == R.drawable.p_add_playlist }
        assertFalse(outdoors.id in VideoSite.savedPlaylists)
        // the site refuses (the playlist is gone meanwhile): the button stays as it was
        VideoSite.playlists -= outdoors
        try {
            s.click(R.id.btnAdd)
            // Waits for any toast other than the last unsave message, which is the site's refusal.
            s.waitUntil("refused") { ShadowToast.getTextOfLatestToast() != "Removed from library" }
            s.idle()
            assertEquals(R.drawable.p_add_playlist, s.addIcon)
        } finally {
            VideoSite.playlists += outdoors
        }
    }

    @Test
    fun removeAVideoFromOwnPlaylistAndFromLikedVideos() {
        Site.signIn()
        // The account's own playlist is the one with no channel; first throws if there is none.
        val own = VideoSite.playlists.first { it.channel == null }
        // Runs the same steps on the own playlist and on the list opened by id "LL", whose videos
        // are VideoSite.liked.
        for ((id, videos) in listOf(own.id to own.videos, "LL" to VideoSite.liked)) {
            // A copy taken before deleting, used both to pick the video and to restore the list
            // afterwards.
            val before = videos.toList()
            val gone = before.first()
            val s = show(id)
            // Opens the row's more menu, whose sheet is tagged with the video id.
            s.rowWith(s.list, R.id.tvTitle, Site.title(gone)).requireViewById<View>(R.id.btnMore).performClick()
            s.idle()
            s.sheet("SheetMenuVideo$gone").requireView().requireViewById<View>(R.id.btnDelete).performClick()
            s.idle()
            (latestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            s.waitUntil("removed") { gone !in s.list.videoIds }
            // The site's own list lost the video, not just the screen.
            assertFalse(gone in videos)
            // Restored in place, so the next loop pass and other tests see the original videos.
            videos.clear()
            videos += before
        }
    }
}
