/*
 * One Robolectric test that follows the comments of a video from the player. It points the app at
 * the local server, finds the video with the most comments in the home feed and opens it. Once the
 * video's details carry a comment token, it opens the comment sheet. It then scrolls the sheet
 * until every top-level comment is listed, opens the replies of the first comment that has any,
 * and checks that hiding and showing them again leaves no spinner visible.
 */
package com.syrenor.pure.tube.pro.ui.sheet

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.syrenor.pure.tube.pro.R
import com.syrenor.pure.tube.pro.model.Comment
import com.syrenor.pure.tube.pro.radio.Screens
import com.syrenor.pure.tube.pro.service.MusicPlayerRemote
import com.syrenor.pure.tube.pro.ui.home.Site
import com.syrenor.pure.tube.pro.ui.home.Site.items
import com.syrenor.pure.tube.pro.ui.home.Site.rowWith
import com.syrenor.pure.tube.pro.ui.home.Site.scrollToEnd
import com.syrenor.pure.tube.pro.ui.home.Site.videoIds
import localserver.Host
import localserver.VideoSite
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CommentSheetJobsTest {
    /**
     * The content of each row; the cast throws if a row is not a Comment.
     */
    private val RecyclerView.texts get() = items.map { (it as Comment).content }

    @Test
    fun playerOpensTheCommentsWhichLoadMoreOnScrollAndShowReplies() {
        // Directs the app's settings at the local server's origin.
        Host.pointSettingsAt(Host.server.origin)
        // the video with the most comments, more than a page, some with replies
        val (id, all) = VideoSite.comments.maxBy { it.value.size }
        val s = Screens(R.id.navigation_home)
        val feed = s.view<RecyclerView>(R.id.rcvHome)
        s.scrollToEnd(feed, "the video in the feed") { id in feed.videoIds }
        s.rowWith(feed, R.id.tvTitle, Site.title(id)).performClick()
        // The comments button is pressed only after the details carry a comment token.
        s.waitUntil("the video's details") { MusicPlayerRemote.videoDetail?.commentToken != null }
        val player = s.activity.supportFragmentManager.findFragmentById(R.id.playerFragmentContainer)!!
        player.requireView().requireViewById<View>(R.id.btnComment).performClick()
        s.idle()
        val list = player.childFragmentManager.findFragmentByTag("CommentSheetView")!!.requireView().requireViewById<RecyclerView>(R.id.rcvPlaylist)
        s.waitUntil("the first comments") { list.texts.isNotEmpty() }
        // All the comments must be listed, in the site's order.
        s.scrollToEnd(list, "every comment") { list.texts == all.map { it.text } }
        // a comment's replies (their first page), under it
        val withReplies = all.first { it.replies.isNotEmpty() }
        val row = s.rowWith(list, R.id.tvContent, withReplies.text)
        row.requireViewById<View>(R.id.btnReplies).performClick()
        val replies = row.requireViewById<RecyclerView>(R.id.rcvReplies)
        // Replies may come a page at a time, so the loaded ones must be a prefix of the site's
        // replies; for example, 3 loaded out of 7 must equal the first 3.
        s.waitUntil("replies") { replies.adapter != null && replies.texts.isNotEmpty() &&
            replies.texts == withReplies.replies.map { it.text }.take(replies.texts.size) }
        // closed and opened again, the kept replies show with no spinner left turning
        row.requireViewById<View>(R.id.btnReplies).performClick()
        // The first tap hides the replies and this one shows them again.
        row.requireViewById<View>(R.id.btnReplies).performClick()
        assertEquals(View.GONE, row.requireViewById<View>(R.id.prLoading).visibility)
    }
}
