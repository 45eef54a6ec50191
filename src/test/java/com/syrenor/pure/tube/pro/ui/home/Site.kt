package com.syrenor.pure.tube.pro.ui.home

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.syrenor.pure.tube.pro.model.BaseModelItem
import com.syrenor.pure.tube.pro.model.VideoItemModel
import com.syrenor.pure.tube.pro.radio.Screens
import com.syrenor.pure.tube.pro.util.LoginUtils
import localserver.VideoSite

/** The video screens' tests: the signed-in account and the catalogue of the local server's video site. */
object Site {
    fun signIn() {
        LoginUtils.COOKIES_YOUTUBE = "SAPISID=test-sapisid; HSID=test"
        LoginUtils.SAPISIDYT = "test-sapisid"
    }

    fun signOut() {
        LoginUtils.COOKIES_YOUTUBE = ""
        LoginUtils.SAPISIDYT = ""
    }

    fun title(id: String) = VideoSite.video(id)!!.title

    /** The ids of the videos (not shorts) the site lists, in catalogue order. */
    fun videos(keep: (VideoSite.Video) -> Boolean = { true }) = VideoSite.videos.filter { !it.isShort && keep(it) }.map { it.id }

    /** The items a list's adapter holds. */
    @Suppress("UNCHECKED_CAST")
    val RecyclerView.items: List<Any> get() = (adapter as ListAdapter<Any, *>).currentList

    val RecyclerView.videoIds: List<String> get() = items.filterIsInstance<VideoItemModel>().map { it.videoId }

    fun ids(items: List<BaseModelItem>) = items.map { it.id }

    /** Scrolls [list] to its end until [done], as a user reaching the bottom does. */
    fun Screens.scrollToEnd(list: RecyclerView, what: String, done: () -> Boolean) = waitUntil(what) {
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        done()
    }

    fun Screens.text(id: Int) = view<TextView>(id).text.toString()

    /** The row of [list] holding [text] in its [id] view, brought into view. */
    fun Screens.rowWith(list: RecyclerView, id: Int, text: String): View {
        for (pos in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(pos)
            idle()
            val row = list.findViewHolderForAdapterPosition(pos)?.itemView ?: continue
            if (row.findViewById<TextView>(id)?.text?.toString() == text) return row
        }
        throw AssertionError("no row with $text")
    }
}
