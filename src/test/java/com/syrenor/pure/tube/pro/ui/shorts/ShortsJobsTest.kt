/*
 * Robolectric tests of the shorts pager. They check that the Shorts tab plays the page in view and
 * loads more near the end, that opening a short from the home shelf starts the sequence on that
 * short, and that a page's like, share and comment buttons work. page sets the ViewPager2's
 * current item and returns the bound page from its inner RecyclerView. playing polls until that
 * page's player has the short loaded with playWhenReady and its title shown.
 */
package com.syrenor.pure.tube.pro.ui.shorts

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.syrenor.pure.tube.pro.R
import com.syrenor.pure.tube.pro.model.Comment
import com.syrenor.pure.tube.pro.model.VideoYT
import com.syrenor.pure.tube.pro.radio.Screens
import com.syrenor.pure.tube.pro.ui.home.Site
import com.syrenor.pure.tube.pro.ui.home.Site.items
import com.syrenor.pure.tube.pro.ui.home.Site.rowWith
import localserver.VideoSite
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShortsJobsTest {
    /**
     * Short ids in site order; the pager is expected to show them in this order.
     */
    private val shorts = VideoSite.videos.filter { it.isShort }.map { it.id }

    private val Screens.pager get() = view<ViewPager2>(R.id.videoScroller)
    /**
     * The ViewPager2's first child is its internal RecyclerView; this maps its adapter items to
     * video ids.
     */
    private val Screens.ids get() = (pager.getChildAt(0) as RecyclerView).items.map { (it as VideoYT).id }

    /** The page at [pos], shown. */
    private fun Screens.page(pos: Int): View {
        if (pager.currentItem != pos) pager.currentItem = pos
        idle()
        // The view holder is null if the page is not laid out, and `!!` then fails.
        return (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pos)!!.itemView
    }

    private fun View.player() = requireViewById<PlayerView>(R.id.videoFrame).player
    private fun View.text(id: Int) = requireViewById<TextView>(id).text.toString()

    /** Waits until page [pos] plays its short, with the short's details shown over it. */
    private fun Screens.playing(pos: Int, id: String) = waitUntil("page $pos playing") {
        val player = page(pos).player()
        // The player is null on a page without one; the safe call makes the check false in that
        // case.
        player?.currentMediaItem?.mediaId == id && player.playWhenReady && page(pos).text(R.id.tvTitle) == Site.title(id)
    }

    @Test
    fun shortsTabPlaysThePageInViewAndLoadsMoreNearTheEnd() {
        val s = Screens(R.id.navigation_shorts)
        // The first load shows three shorts.
        s.waitUntil("first shorts") { s.ids == shorts.take(3) }
        s.playing(0, shorts[0])
        // the second-to-last page asks for the next ones, and the player moves to it
        s.playing(1, shorts[1])
        s.waitUntil("more shorts") { s.ids == shorts }
        // Page 0 no longer holds a player, or is no longer laid out; the assert accepts either.
        assertNull((s.pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(0)?.itemView?.player())
    }

    @Test
    fun shortFromAListStartsTheSequenceOnIt() {
        val s = Screens(R.id.navigation_home)
        val feed = s.view<RecyclerView>(R.id.rcvHome)
        s.waitUntil("home feed") { feed.items.isNotEmpty() }
        val shelf = s.rowWith(feed, R.id.tvTitle, "Shorts").requireViewById<RecyclerView>(R.id.rcvGroup)
        s.rowWith(shelf, R.id.tvTitle, Site.title(shorts[1])).performClick()
        // Tapping the second short gives a sequence of four shorts, indexes 1 to 4.
        s.waitUntil("sequence from the short") { s.ids == shorts.subList(1, 5) }
        s.playing(0, shorts[1])
        // Back returns to the home screen.
        s.click(R.id.btn_back)
        assertEquals(R.id.navigation_home, s.nav.currentDestination!!.id)
    }

    /**
     * The resource id of page 2's like icon, read through Robolectric's shadow.
     */
    private fun Screens.heart() = shadowOf(page(2).requireViewById<ImageView>(R.id.btnLike).drawable).createdFromResId

    @Test
    fun likeShareAndComments() {
        Site.signIn()
        val s = Screens(R.id.navigation_shorts)
        val id = shorts[2]
        // Waits for the three pages of the first load.
        s.waitUntil("first shorts") { s.ids.size == 3 }
        s.playing(2, id)
        // like, then unlike: the site's liked list follows
        s.page(2).requireViewById<View>(R.id.btnLike).performClick()
        s.waitUntil("liked") { id in VideoSite.liked && s.heart() == R.drawable.ic_heart_red }
        s.page(2).requireViewById<View>(R.id.btnLike).performClick()
        s.waitUntil("unliked") { id !in VideoSite.liked && s.heart() == R.drawable.ic_heart }
        // share: a text with the short's link
        s.page(2).requireViewById<View>(R.id.btnShare).performClick()
        val chooser = shadowOf(s.activity).nextStartedActivity
        // The shared text holds the short's link.
        assertTrue(chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)!!.contains("/shorts/$id"))
        // comments: the site's comments of the short in the comment sheet
        s.page(2).requireViewById<View>(R.id.btnComment).performClick()
        s.idle()
        val list = s.sheet("CommentSheetView").requireView().findViewById<RecyclerView>(R.id.rcvPlaylist)!!
        // The sheet's comments must match the site's comments for that short, in order.
        s.waitUntil("comments") { list.items.map { (it as Comment).content } == VideoSite.comments[id]!!.map { it.text } }
    }
}
