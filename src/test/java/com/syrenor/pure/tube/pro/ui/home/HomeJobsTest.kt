/*
 * Tests the home tab: its feed, its chips, and what a row's parts open. Each test builds `Screens`
 * on home and waits for the feed before acting. `rowWith` scrolls rows into view one by one, so
 * rows far down the feed can still be tapped. The expected orders come from the local `VideoSite`
 * catalogue through `Site`, so they follow whatever the catalogue holds. Navigation is checked
 * through the current destination after idling.
 */
package com.syrenor.pure.tube.pro.ui.home

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.syrenor.pure.tube.pro.R
import com.syrenor.pure.tube.pro.model.ReelShelfRendererModel
import com.syrenor.pure.tube.pro.radio.Screens
import com.syrenor.pure.tube.pro.radio.Screens.Companion.latestDialog
import com.syrenor.pure.tube.pro.service.MusicPlayerRemote
import com.syrenor.pure.tube.pro.ui.home.Site.rowWith
import com.syrenor.pure.tube.pro.ui.home.Site.scrollToEnd
import com.syrenor.pure.tube.pro.ui.home.Site.text
import com.syrenor.pure.tube.pro.ui.home.Site.videoIds
import com.syrenor.pure.tube.pro.ui.home.Site.items
import localserver.VideoSite
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {
    private val Screens.feed get() = view<RecyclerView>(R.id.rcvHome)
    private val Screens.chips get() = view<RecyclerView>(R.id.rcvChip)
    /**
     * Idles after the tap, so the reload or navigation has begun before the caller asserts.
     */
    private fun Screens.tapChip(title: Int) = rowWith(chips, R.id.tv_title, activity.getString(title)).performClick().also { idle() }

    // the home feed: every video but the shorts, live ones first
    private val home = Site.videos().sortedByDescending { "live" in VideoSite.video(it)!!.features }

    @Test
    fun feedShowsTheSiteVideosAndScrollsForMore() {
        val s = Screens(R.id.navigation_home)
        // Waits on the adapter's count, because the first page may be only partly laid out.
        s.waitUntil("home feed") { s.feed.adapter!!.itemCount > 0 }
        // The first page holds six videos, followed by the shorts shelf at the end.
        assertEquals(home.take(6), s.feed.videoIds)
        assertTrue(s.feed.items.last() is ReelShelfRendererModel)
        // `rowWith` throws if no row has this title, so this checks that the first video is
        // rendered.
        s.rowWith(s.feed, R.id.tvTitle, Site.title(home[0]))
        s.scrollToEnd(s.feed, "every page") { s.feed.videoIds.size == home.size }
        assertEquals(home, s.feed.videoIds)
        // The loading indicator is hidden once the last page is in.
        assertEquals(View.GONE, s.view<View>(R.id.pr_loading).visibility)
    }

    @Test
    fun chipReloadsTheFeed() {
        val s = Screens(R.id.navigation_home)
        s.waitUntil("home feed") { s.feed.videoIds.isNotEmpty() }
        // signed out, the chips have no subscriptions chip
        assertFalse(s.chips.items.any { (it as com.syrenor.pure.tube.pro.model.ChipModel).browseId == "subscribed" })
        s.tapChip(R.string.chip_trending)
        // Trending orders the same videos by views, highest first.
        val trending = Site.videos().sortedByDescending { VideoSite.video(it)!!.views }
        // Only the first page, four videos, is compared.
        s.waitUntil("trending") { s.feed.videoIds == trending.take(4) }
    }

    @Test
    fun subscriptionsChipOpensTheFeedOnlyWhenSignedIn() {
        Site.signIn()
        val s = Screens(R.id.navigation_home)
        s.waitUntil("home feed") { s.feed.videoIds.isNotEmpty() }
        s.tapChip(R.string.chip_subscribed)
        // Signed in, the chip navigates to the subscriptions feed.
        assertEquals(R.id.subscribedFragment, s.nav.currentDestination!!.id)
        s.back()
        // signed out meanwhile: the chip asks to sign in, and its button opens the sign-in screen
        Site.signOut()
        s.tapChip(R.string.chip_subscribed)
        // Signed out, the chip stays on home and opens a dialog instead.
        assertEquals(R.id.navigation_home, s.nav.currentDestination!!.id)
        (latestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        s.idle()
        // The dialog's positive button leads to the sign-in screen.
        assertEquals(R.id.loginYoutubeFragment, s.nav.currentDestination!!.id)
    }

    @Test
    fun rowsPlayOpenAChannelOrAShortAndTheMenu() {
        val s = Screens(R.id.navigation_home)
        s.waitUntil("home feed") { s.feed.videoIds.isNotEmpty() }
        val first = VideoSite.video(home[0])!!
        s.rowWith(s.feed, R.id.tvTitle, first.title).performClick()
        // A tap on the row starts playback of that video.
        s.waitUntil("playing") { MusicPlayerRemote.currentVideo?.videoId == first.id }
        // the menu of the row, under its video's tag
        s.rowWith(s.feed, R.id.tvTitle, first.title).requireViewById<View>(R.id.btnMore).performClick()
        s.idle()
        // The menu sheet is added under a tag made from the video id, so each video's menu has its
        // own tag.
        assertTrue(s.fragment.childFragmentManager.findFragmentByTag("SheetMenuVideo" + first.id)!!.isAdded)
        // the channel avatar opens the channel with its name
        s.rowWith(s.feed, R.id.tvTitle, first.title).requireViewById<View>(R.id.ivChannel).performClick()
        s.idle()
        assertEquals(R.id.channelFragment, s.nav.currentDestination!!.id)
        // The channel page has loaded once its title shows the video's channel.
        s.waitUntil("channel page") { s.text(R.id.tvTitleChannel) == VideoSite.channel(first.channel)!!.name }
        // Pops back to home, where the shorts shelf is searched next.
        s.back()
        // a short of the shelf opens the shorts pager on it
        val short = VideoSite.videos.first { it.isShort }
        // The shelf is a row titled "Shorts" that holds its own nested list.
        val shelf = s.rowWith(s.feed, R.id.tvTitle, "Shorts").requireViewById<RecyclerView>(R.id.rcvGroup)
        s.rowWith(shelf, R.id.tvTitle, short.title).performClick()
        s.idle()
        // Tapping a short opens the shorts pager.
        assertEquals(R.id.shortVideosFragment, s.nav.currentDestination!!.id)
    }
}
