package com.syrenor.pure.tube.pro.podcast

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.syrenor.pure.tube.pro.App
import com.syrenor.pure.tube.pro.R
import com.syrenor.pure.tube.pro.database.AppDatabase
import com.syrenor.pure.tube.pro.podcast.database.PodcastEpisodeHistory
import com.syrenor.pure.tube.pro.podcast.database.PodcastRepository
import com.syrenor.pure.tube.pro.podcast.ui.PodcastFragment
import com.syrenor.pure.tube.pro.podcast.ui.adapter.PodcastAdapter
import com.syrenor.pure.tube.pro.podcast.utils.ITUNES_HOST
import com.syrenor.pure.tube.pro.radio.Screens
import com.syrenor.pure.tube.pro.radio.Screens.Companion.holder
import com.syrenor.pure.tube.pro.radio.Screens.Companion.latestDialog
import com.syrenor.pure.tube.pro.radio.Screens.Companion.texts
import com.syrenor.pure.tube.pro.util.PreferenceUtil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PodcastJobsTest {
    private val repository get() = PodcastRepository(AppDatabase.getDatabase(App.context).podcastDao())

    private fun podcastTab(country: String = "US"): Screens {
        PreferenceUtil.countryCodePodcast = country
        return Screens(R.id.navigation_podcast)
    }

    private val Screens.list get() = view<RecyclerView>(R.id.recyclerView)
    private fun Screens.text(id: Int) = view<TextView>(id).text.toString()

    /** Waits for the current screen's list to hold [n] rows (any, when null). */
    private fun Screens.rows(n: Int? = null) = waitUntil("$n rows") { list.adapter!!.itemCount.let { if (n == null) it > 0 else it == n } }

    /** Opens the channel [title] from the top list, as a tap on its row does. */
    private fun Screens.openFromTopList(title: String) {
        rows()
        list.holder((list.adapter as PodcastAdapter).currentList.indexOfFirst { it.title == title }).performClick()
        waitUntil("channel $title") { fragment !is PodcastFragment && text(R.id.tvTitle) == title && list.adapter!!.itemCount > 0 }
    }

    private fun Screens.search(words: String) {
        click(R.id.btn_search)
        view<SearchView>(R.id.searchView).setQuery(words, true)
        rows()
    }

    @Test
    fun topListOfTheChosenCountry() {
        val s = podcastTab("DE")
        s.rows(3)
        assertEquals(setOf("Deep Space Notes", "Code Review Radio", "Garten Gespräche"), s.list.texts().toSet())
        assertEquals(View.GONE, s.view<View>(R.id.pr_loading).visibility)
        assertTrue(s.server.seen.any { "/itunes/DE/rss/toppodcasts/limit=100/" in it })
    }

    @Test
    fun changeCountryFromTheRadioDirectorysCachedList() {
        val s = podcastTab()
        s.rows()
        s.click(R.id.btnCountry)
        s.rows(6)
        assertEquals("United States", s.text(R.id.tvCountrySelect))
        s.view<SearchView>(R.id.searchView).setQuery("germ", false)
        s.rows(1)
        s.list.holder(0).performClick()
        s.waitUntil("German top list") { s.fragment is PodcastFragment && "Garten Gespräche" in s.list.texts() }
        assertEquals("DE", PreferenceUtil.countryCodePodcast)
        // the country list is kept: opening the screen again asks the directory nothing
        val asked = s.server.seen.count { "/json/countrycodes/" in it }
        s.click(R.id.btnCountry)
        s.rows(6)
        assertEquals(asked, s.server.seen.count { "/json/countrycodes/" in it })
    }

    @Test
    fun unreachableDirectoryLeavesAnEmptyTopListAndNoSpinner() {
        val before = localserver.Host.server.let { ITUNES_HOST }
        ITUNES_HOST = "http://127.0.0.1:9"
        try {
            val s = podcastTab()
            s.waitUntil("spinner gone") { s.view<View>(R.id.pr_loading).visibility == View.GONE }
            assertEquals(0, s.list.adapter!!.itemCount)
        } finally {
            ITUNES_HOST = before
        }
    }
}
