package com.syrenor.pure.tube.pro.ui.channel

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.syrenor.pure.tube.pro.R
import com.syrenor.pure.tube.pro.model.ChannelSubMenu
import com.syrenor.pure.tube.pro.radio.Screens
import com.syrenor.pure.tube.pro.radio.Screens.Companion.latestDialog
import com.syrenor.pure.tube.pro.ui.home.Site
import com.syrenor.pure.tube.pro.ui.home.Site.items
import com.syrenor.pure.tube.pro.ui.home.Site.rowWith
import com.syrenor.pure.tube.pro.ui.home.Site.scrollToEnd
import com.syrenor.pure.tube.pro.ui.home.Site.text
import com.syrenor.pure.tube.pro.ui.home.Site.videoIds
import localserver.VideoSite
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ChannelJobsTest {
    private val mia = VideoSite.channels.first { it.id !in VideoSite.subscriptions }

    /** The channel screen of [c], opened as a channel avatar opens it. */
    private fun open(c: VideoSite.Channel) = Screens(R.id.navigation_home).also {
        it.nav.navigate(R.id.channelFragment, bundleOf("titleChannel" to c.name, "channelId" to c.id))
        it.waitUntil("channel page") { it.list.items.isNotEmpty() && it.text(R.id.tvDescription) == c.description }
    }

    private val Screens.list get() = view<RecyclerView>(R.id.recyclerView)
    private val Screens.subscribe get() = view<TextView>(R.id.btnSubscribe)

    @Test
    fun headerAndTabs() {
        val s = open(mia)
        val home = s.list.items
        assertEquals(mia.name, s.text(R.id.tvTitleChannel))
        assertTrue(s.text(R.id.tvAuthor).contains(mia.handle))
        val tabs = s.view<RecyclerView>(R.id.rcvTab)
        assertEquals(listOf("Home", "Videos", "Shorts", "Playlists", "Posts"), tabs.items.map { (it as com.syrenor.pure.tube.pro.model.ChipModel).titleString })
        s.rowWith(tabs, R.id.tv_title, "Videos").performClick()
        s.waitUntil("videos tab") { s.list.videoIds == Site.videos { it.channel == mia.id } }
        // back to the home tab: its items again (a playlist of it opens the playlist screen: PlaylistJobsTest)
        s.rowWith(tabs, R.id.tv_title, "Home").performClick()
        s.waitUntil("home tab") { s.list.items == home }
    }

    @Test
    fun subscribeAndUnsubscribeWithConfirm() {
        Site.signIn()
        val s = open(mia)
        assertEquals("Subscribe", s.subscribe.text.toString())
        s.click(R.id.btnSubscribe)
        s.waitUntil("subscribed") { s.subscribe.text.toString() == "Subscribed" }
        assertTrue(mia.id in VideoSite.subscriptions)
        assertEquals("Subscribed to ${mia.name}", ShadowToast.getTextOfLatestToast())
        // a second tap asks first
        s.click(R.id.btnSubscribe)
        (latestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        s.waitUntil("unsubscribed") { s.subscribe.text.toString() == "Subscribe" }
        assertFalse(mia.id in VideoSite.subscriptions)
    }

    @Test
    fun subscribeNeedsSignIn() {
        val s = open(mia)
        val before = localserver.Host.server.seen.size
        s.click(R.id.btnSubscribe)
        assertEquals(s.activity.getString(R.string.you_need_to_login_to_use_this_feature), ShadowToast.getTextOfLatestToast())
        assertFalse(localserver.Host.server.seen.drop(before).any { "subscription" in it })
    }

    @Test
    fun subscriptionsFeed() {
        Site.signIn()
        val s = Screens(R.id.navigation_home)
        s.nav.navigate(R.id.subscribedFragment)
        s.idle()
        val avatars = s.view<RecyclerView>(R.id.rcvChannelSub)
        val feed = s.view<RecyclerView>(R.id.rcvBase)
        val subscribed = VideoSite.subscriptions.map { VideoSite.channel(it)!! }
        val videos = VideoSite.videos.filter { !it.isShort && it.channel in VideoSite.subscriptions }.sortedBy { it.hoursAgo }.map { it.id }
        s.waitUntil("feed") { feed.videoIds == videos.take(4) }
        assertEquals(subscribed.map { it.name }, avatars.items.map { (it as ChannelSubMenu).title })
        s.scrollToEnd(feed, "every page") { feed.videoIds == videos }
        // an avatar opens its channel
        s.rowWith(avatars, R.id.tvChannel, subscribed[0].name).performClick()
        s.idle()
        assertEquals(R.id.channelFragment, s.nav.currentDestination!!.id)
        assertEquals(subscribed[0].name, s.text(R.id.tvTitleChannel))
        assertEquals(View.VISIBLE, s.view<View>(R.id.btnSubscribe).visibility)
    }
}
