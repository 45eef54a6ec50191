/*
 * Drives the podcast tab end to end through Screens against the local server, which answers top
 * lists, lookups, feeds and audio and records each request path in server.seen. Each test first
 * stores the podcast country in PreferenceUtil and only then builds the Screens. It moves between
 * screens by clicks and waits on list row counts or shown text rather than on fixed delays.
 * History and subscriptions are read and written directly through PodcastRepository on the app's
 * Room database, to seed rows or to confirm what the screens stored.
 */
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
import com.syrenor.pure.tube.pro.service.MusicPlayerRemote
import com.syrenor.pure.tube.pro.util.PreferenceUtil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PodcastJobsTest {
    /**
     * The getter builds a new repository on every access. Its DAO comes from the app's database,
     * so it sees the rows the screens write.
     */
    private val repository get() = PodcastRepository(AppDatabase.getDatabase(App.context).podcastDao())

    private fun podcastTab(country: String = "US"): Screens {
        // Stored before Screens is built, so the first top-list request already uses this country,
        // as the DE test sees in the request path.
        PreferenceUtil.countryCodePodcast = country
        return Screens(R.id.navigation_podcast)
    }

    /**
     * Looked up on every use, so after navigation it returns the list of whichever screen is shown
     * now.
     */
    private val Screens.list get() = view<RecyclerView>(R.id.recyclerView)
    private fun Screens.text(id: Int) = view<TextView>(id).text.toString()

    /** Waits for the current screen's list to hold [n] rows (any, when null). */
    private fun Screens.rows(n: Int? = null) = waitUntil("$n rows") { list.adapter!!.itemCount.let { if (n == null) it > 0 else it == n } }

    /** Opens the channel [title] from the top list, as a tap on its row does. */
    private fun Screens.openFromTopList(title: String) {
        // Waits for the top list first. Otherwise indexOfFirst could return -1, and holder would
        // have no row to give.
        rows()
        // The index comes from the adapter's currentList, the channel data behind the rows, so a
        // title is matched against the model and not the row's text.
        list.holder((list.adapter as PodcastAdapter).currentList.indexOfFirst { it.title == title }).performClick()
        // All three conditions must hold: the podcast screen has been left, the channel's title is
        // shown, and its episodes have loaded.
        waitUntil("channel $title") { fragment !is PodcastFragment && text(R.id.tvTitle) == title && list.adapter!!.itemCount > 0 }
    }

    private fun Screens.search(words: String) {
        click(R.id.btn_search)
        // Passing true submits the query, which starts the search. rows then waits for any result.
        view<SearchView>(R.id.searchView).setQuery(words, true)
        rows()
    }

    @Test
    fun topListOfTheChosenCountry() {
        val s = podcastTab("DE")
        // The DE top list served here has exactly three channels.
        s.rows(3)
        assertEquals(setOf("Deep Space Notes", "Code Review Radio", "Garten Gespräche"), s.list.texts().toSet())
        assertEquals(View.GONE, s.view<View>(R.id.pr_loading).visibility)
        // The top list is asked for by country in the path, with a limit of 100.
        assertTrue(s.server.seen.any { "/itunes/DE/rss/toppodcasts/limit=100/" in it })
    }

    @Test
    fun changeCountryFromTheRadioDirectorysCachedList() {
        val s = podcastTab()
        s.rows()
        s.click(R.id.btnCountry)
        // Six rows is the full, unfiltered country list.
        s.rows(6)
        assertEquals("United States", s.text(R.id.tvCountrySelect))
        // Passing false only types the text, and the list filters as typed down to one row for
        // "germ".
        s.view<SearchView>(R.id.searchView).setQuery("germ", false)
        s.rows(1)
        s.list.holder(0).performClick()
        // Tapping a country returns to PodcastFragment and reloads the top list for that country.
        s.waitUntil("German top list") { s.fragment is PodcastFragment && "Garten Gespräche" in s.list.texts() }
        assertEquals("DE", PreferenceUtil.countryCodePodcast)
        // the country list is kept: opening the screen again asks the directory nothing
        val asked = s.server.seen.count { "/json/countrycodes/" in it }
        s.click(R.id.btnCountry)
        s.rows(6)
        // Equal counts mean that reopening the country screen made no new countrycodes request.
        assertEquals(asked, s.server.seen.count { "/json/countrycodes/" in it })
    }

    @Test
    fun searchOpensAChannelFromItsFeed() {
        val s = podcastTab()
        s.search("jazz talk")
        assertEquals(listOf("Late Night Jazz Talk"), s.list.texts())
        s.list.holder(0).performClick()
        s.waitUntil("channel") { s.text(R.id.tvTitle) == "Late Night Jazz Talk" }
        // The channel found by search has two episodes in its feed.
        s.rows(2)
        assertEquals(listOf("The trio", "Blue notes"), s.list.texts())
    }

    @Test
    fun topListChannelIsLookedUpAndListsItsEpisodes() {
        val s = podcastTab()
        s.rows()
        // The adapter is kept before navigating, so it can be checked once its fragment sits
        // behind the channel screen.
        val topList = s.list.adapter!!
        s.openFromTopList("Deep Space Notes")
        // the podcast screen, kept behind, lets go of its list's views
        assertFalse(topList.hasObservers())
        assertEquals("Orbit Lab", s.text(R.id.tvAuthor))
        // The episode preview label ends with the episode count in parentheses.
        assertTrue(s.text(R.id.tvEpisodesPreview).endsWith("(3)"))
        assertEquals(listOf("Mirrors in the cold", "The long trip to Jupiter", "Listening to pulsars"), s.list.texts())
        // The first episode row shows its date as day, short month and year, and its length in KB,
        // joined by a bullet.
        assertEquals("01 Apr 2024 • 8.06 KB", s.list.texts(R.id.tvDate)[0])
        assertEquals("41:20", s.list.texts(R.id.tvDuration)[0])
        // The channel is first looked up by its id, 1002, and its episodes then come from that
        // channel's feed.
        assertTrue(s.server.seen.any { "/itunes/lookup?id=1002" in it } && s.server.seen.any { "/podcast/feed/1002" in it })
    }

    @Test
    fun moreEpisodesLoadOnScroll() {
        val s = podcastTab()
        s.openFromTopList("Morning Market Brief")
        // The first page holds 30 episodes. The scroll below brings the total to 42, and the last
        // row is "#1", so episodes run from newest to oldest.
        s.rows(30)
        s.idle(1100) // paging waits a second between pages
        val scroll = s.view<NestedScrollView>(R.id.nestedScrollView)
        // Scrolling to the bottom of the scroll view's content is what asks for the next page.
        scroll.scrollTo(0, scroll.getChildAt(0).height)
        s.rows(42)
        assertEquals("Market Brief #1", s.list.texts().last())
    }

    @Test
    fun playingAnEpisodeQueuesItsChannel() {
        val s = podcastTab()
        s.openFromTopList("Deep Space Notes")
        // Row 1 is the channel's second episode, "The long trip to Jupiter", which the sheet must
        // show.
        s.list.holder(1).performClick()
        s.idle()
        val sheet = s.sheet("SheetPodcastEpisode").requireView()
        assertEquals("The long trip to Jupiter", sheet.findViewById<TextView>(R.id.tvName)!!.text)
        sheet.findViewById<View>(R.id.btnPlay)!!.performClick()
        s.idle()
        // Playing one episode queues all three of the channel's episodes, and the tapped one
        // becomes current.
        assertEquals(3, MusicPlayerRemote.listPlaylistVideo.size)
        assertEquals("The long trip to Jupiter", MusicPlayerRemote.currentVideo!!.name)
        assertEquals("${s.server.origin}/podcast/audio/1002/2.mp3", MusicPlayerRemote.currentVideo!!.fileDownload)
        // the player keeps what it plays among the recent episodes
        s.waitUntil("history") { runBlocking { repository.getHistoryPodcast() }.any { it.idPodcast == "1002-2" } }
    }

    @Test
    fun recentEpisodePlaysAgainFromItsRow() {
        val s = podcastTab()
        val audio = "${s.server.origin}/podcast/audio/1002/2.mp3"
        runBlocking {
            // Seeded before the recent list is opened. Its sixth argument, the audio URL, is what
            // the player must end up using.
            repository.insertPodcastEpisodeHistory(
                PodcastEpisodeHistory("1002-2", "The long trip to Jupiter", "", "<p>Notes</p>", "01 Jan 2024", audio, "", "", "10:00", "A", "")
            )
        }
        s.click(R.id.btnRecent)
        s.waitUntil("recent") { "The long trip to Jupiter" in s.list.texts() }
        // The row is found by title, not by position.
        s.list.holder(s.list.texts().indexOf("The long trip to Jupiter")).performClick()
        s.idle()
        s.sheet("SheetPodcastEpisode").requireView().findViewById<View>(R.id.btnPlay)!!.performClick()
        s.idle()
        assertEquals("The long trip to Jupiter", MusicPlayerRemote.currentVideo!!.name)
        assertEquals(audio, MusicPlayerRemote.currentVideo!!.fileDownload)
    }

    @Test
    fun recentEpisodeIsDeletedFromItsMenu() {
        runBlocking {
            // This seeded episode has an empty audio URL. The test only deletes it and never plays
            // it.
            repository.insertPodcastEpisodeHistory(
                PodcastEpisodeHistory("r-1", "Heard yesterday", "", "<p>Notes</p>", "01 Jan 2024", "", "", "", "10:00", "A", "")
            )
        }
        val s = podcastTab()
        s.click(R.id.btnRecent)
        s.waitUntil("recent") { "Heard yesterday" in s.list.texts() }
        s.list.holder(s.list.texts().indexOf("Heard yesterday")).findViewById<View>(R.id.btnMore)!!.performClick()
        s.idle()
        val menu = s.sheet("SheetPodcastMenu").requireView()
        // The delete action shows for a recent episode. The same menu opened on a channel episode
        // hides it, as a later test checks.
        assertEquals(View.VISIBLE, menu.findViewById<View>(R.id.btnDelete)!!.visibility)
        menu.findViewById<View>(R.id.btnDelete)!!.performClick()
        (latestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        s.waitUntil("deleted") { "Heard yesterday" !in s.list.texts() }
        assertTrue(runBlocking { repository.getHistoryPodcast() }.none { it.idPodcast == "r-1" })
    }

    @Test
    fun subscribeListsThePodcastAndUnsubscribeRemovesIt() {
        val s = podcastTab()
        // The button labels come from resources, so the comparisons hold in whatever language the
        // test runs.
        val subscribe = s.activity.getString(R.string.subscribe)
        val unsubscribe = s.activity.getString(R.string.unsubscribe)
        s.search("history")
        s.list.holder(0).performClick()
        // A channel that is not subscribed shows the subscribe label.
        s.waitUntil("channel") { s.text(R.id.tvTitle) == "History Hour" && s.text(R.id.btnSubscribed) == subscribe }
        s.click(R.id.btnSubscribed)
        s.waitUntil("subscribed") { s.text(R.id.btnSubscribed) == unsubscribe }
        assertTrue(runBlocking { repository.getAllPodcast() }.any { it.title == "History Hour" })
        s.back(R.id.navigation_podcast)
        // On the podcast tab, this same button id opens the list of subscribed channels.
        s.click(R.id.btnSubscribed)
        s.rows(1)
        assertEquals(listOf("History Hour"), s.list.texts())
        // opened from the list, the channel knows it is subscribed; unsubscribing asks first
        s.list.holder(0).performClick()
        s.waitUntil("channel") { s.text(R.id.tvTitle) == "History Hour" && s.text(R.id.btnSubscribed) == unsubscribe }
        s.click(R.id.btnSubscribed)
        (latestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        s.waitUntil("unsubscribed") { s.text(R.id.btnSubscribed) == subscribe }
        s.back()
        // After unsubscribing and going back, the subscribed list must be empty.
        s.rows(0)
    }

    @Test
    fun episodeMenuSharesReportsAndShowsTheDescription() {
        val s = podcastTab()
        s.openFromTopList("Deep Space Notes")
        s.list.holder(0).findViewById<View>(R.id.btnMore)!!.performClick()
        s.idle()
        val menu = s.sheet("SheetPodcastMenu").requireView()
        assertEquals(View.GONE, menu.findViewById<View>(R.id.btnDelete)!!.visibility)
        // The description stays hidden until its button is tapped.
        menu.findViewById<View>(R.id.btnDescription)!!.performClick()
        assertEquals(View.VISIBLE, menu.findViewById<View>(R.id.tvDescription)!!.visibility)
        assertEquals("Building a space telescope.", menu.findViewById<TextView>(R.id.tvDescription)!!.text.toString().trim())
        // The shadow application records started activities, and each call to nextStartedActivity
        // takes the next one in order.
        val started = shadowOf(RuntimeEnvironment.getApplication())
        menu.findViewById<View>(R.id.btnShare)!!.performClick()
        // Sharing starts a chooser, so the share intent itself is read from EXTRA_INTENT.
        val share = started.nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // The shared link is the channel's feed URL with the episode number as the fragment, here
        // 3 for the first row.
        assertEquals("Mirrors in the cold ${s.server.origin}/podcast/feed/1002#3", share.getStringExtra(Intent.EXTRA_TEXT))
        menu.findViewById<View>(R.id.btnReport)!!.performClick()
        val mail = started.nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT)!!.contains("Mirrors in the cold"))
    }

    @Test
    fun unreachableDirectoryLeavesAnEmptyTopListAndNoSpinner() {
        // Reading Host.server first makes the server start before ITUNES_HOST is saved, so finally
        // restores the value the other tests rely on.
        val before = localserver.Host.server.let { ITUNES_HOST }
        ITUNES_HOST = "http://127.0.0.1:9"
        try {
            val s = podcastTab()
            // With no answer from the directory, loading must still end with the spinner hidden
            // and no rows.
            s.waitUntil("spinner gone") { s.view<View>(R.id.pr_loading).visibility == View.GONE }
            assertEquals(0, s.list.adapter!!.itemCount)
        } finally {
            ITUNES_HOST = before
        }
    }
}
