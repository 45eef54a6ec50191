/*
 * Robolectric tests of the search screen: suggestions while typing, the search history when the
 * field is empty, submitted results with paging, and the filter sheet narrowing the results.
 * submit records the current results list before setting the query and waits for a different,
 * non-empty one. Each call therefore waits for its own search rather than seeing the previous
 * search's rows.
 */
package com.syrenor.pure.tube.pro.ui.search

import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.syrenor.pure.tube.pro.R
import com.syrenor.pure.tube.pro.ui.adapter.SearchFilterGroupAdapter
import com.syrenor.pure.tube.pro.model.BaseModelItem
import com.syrenor.pure.tube.pro.radio.Screens
import com.syrenor.pure.tube.pro.ui.home.Site
import com.syrenor.pure.tube.pro.ui.home.Site.items
import com.syrenor.pure.tube.pro.ui.home.Site.rowWith
import com.syrenor.pure.tube.pro.ui.home.Site.scrollToEnd
import com.syrenor.pure.tube.pro.util.PreferenceUtil
import localserver.VideoSite
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchJobsTest {
    /**
     * The channel id the "trail tunes" search is expected to match.
     */
    private val trailTunes = "UCtrailtunes00000000003"

    /** The search screen, opened from the home screen's search button. */
    private fun open() = Screens(R.id.navigation_home).also { it.click(R.id.btn_search) }

    private val Screens.field get() = view<SearchView>(R.id.search_view)
    private val Screens.suggestions get() = view<RecyclerView>(R.id.rcv_sug)
    private val Screens.results get() = view<RecyclerView>(R.id.rcv_video)
    /**
     * The suppression covers the cast of the adapter's items to BaseModelItem before Site.ids maps
     * them to ids.
     */
    @Suppress("UNCHECKED_CAST")
    private val Screens.resultIds get() = Site.ids(results.items as List<BaseModelItem>)

    private fun Screens.submit(query: String) {
        val before = results.items
        // true submits the query; false, used below, only types it.
        field.setQuery(query, true)
        // The !== check is on identity, so a new list counts even if its contents equal the old
        // one.
        waitUntil("results of $query") { results.items !== before && results.items.isNotEmpty() }
    }

    @Test
    fun suggestionsWhileTypingAndTheHistoryWhenEmpty() {
        val s = open()
        assertEquals(R.id.searchFragment, s.nav.currentDestination!!.id)
        s.field.setQuery("bread", false)
        // The expected suggestions are the lowercased video titles and channel names that contain
        // the typed text, without repeats and at most eight.
        val titles = (VideoSite.videos.map { it.title } + VideoSite.channels.map { it.name }).map { it.lowercase() }
        s.waitUntil("suggestions") { s.suggestions.items == titles.filter { "bread" in it }.distinct().take(8) }
        // the searches made, the latest first and each once, when the field is emptied
        s.submit("pasta")
        s.submit("bread")
        s.submit("pasta")
        // Submitting "pasta" again moves it to the front without a duplicate, so pasta, bread,
        // pasta gives [pasta, bread].
        assertEquals(listOf("pasta", "bread"), PreferenceUtil.listSuggest)
        s.field.setQuery("", false)
        s.waitUntil("history") { s.suggestions.items == listOf("pasta", "bread") }
    }

    @Test
    fun submitShowsTheMatchesAndScrollsForMore() {
        val s = open()
        s.submit("trail tunes")
        // the channel whose name holds both words, then its videos, four to a page
        val all = listOf(trailTunes) + Site.videos { it.channel == trailTunes }
        assertEquals(all.take(4), s.resultIds)
        assertEquals(View.VISIBLE, s.view<View>(R.id.btnFilter).visibility)
        // Scrolls the results to the end until every match is listed.
        s.scrollToEnd(s.results, "every page") { s.resultIds.size == all.size }
        assertEquals(all, s.resultIds)
    }

    @Test
    fun filterSheetNarrowsTheResultsToChannels() {
        val s = open()
        s.submit("trail tunes")
        s.click(R.id.btnFilter)
        val sheet = s.sheet("SheetFilterSearch").requireView()
        val groups = sheet.findViewById<RecyclerView>(R.id.recyclerView)!!
        // The Type group's inner list, found through the group row's title.
        val type = s.rowWith(groups, R.id.tvTitle, s.activity.getString(R.string.type)).requireViewById<RecyclerView>(R.id.recyclerView)
        s.rowWith(type, R.id.tvName, s.activity.getString(R.string.channel)).performClick()
        // the sheet's list takes the check once its diff, run off the main thread, is in
        fun checked(label: String) = (groups.adapter as SearchFilterGroupAdapter).currentList.any { g -> g.filters.any { it.isCheck && it.label == label } }
        s.waitUntil("channel checked") { checked(s.activity.getString(R.string.channel)) }
        // a feature, of the group that takes several, is checked by a tap and unchecked by the next
        val hd = s.activity.getString(R.string.HD)
        // A lambda, so each tap looks up the Features row and its HD row again.
        val tapHd = { s.rowWith(s.rowWith(groups, R.id.tvTitle, s.activity.getString(R.string.features)).requireViewById(R.id.recyclerView), R.id.tvName, hd).performClick() }
        tapHd()
        s.waitUntil("HD checked") { checked(hd) }
        tapHd()
        s.waitUntil("HD unchecked") { !checked(hd) }
        sheet.requireViewById<View>(R.id.btnDone).performClick()
        // Done applies the filters; with the Channel type only the channel is left.
        s.waitUntil("channels only") { s.resultIds == listOf(trailTunes) }
    }
}
