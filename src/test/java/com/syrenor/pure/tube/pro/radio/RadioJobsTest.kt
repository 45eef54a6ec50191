/*
 * Drives the radio tab through Screens against the local server's radio directory. Expected names
 * and orderings are computed from RadioDirectory.stations rather than written out, so the tests
 * follow the served data. Each test stores the radio country in PreferenceUtil before Screens is
 * built, then moves through the tab by clicks and sheets and waits on row counts or shown text.
 * Rows are read through each ListAdapter's currentList, so they compare as station, country or tag
 * models. Playback is checked through MusicPlayerRemote and the radio history playlist in the
 * database.
 */
package com.syrenor.pure.tube.pro.radio

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.syrenor.pure.tube.pro.App
import com.syrenor.pure.tube.pro.R
import com.syrenor.pure.tube.pro.database.AppDatabase
import com.syrenor.pure.tube.pro.database.PlaylistRepository
import com.syrenor.pure.tube.pro.model.StateVideo
import com.syrenor.pure.tube.pro.radio.Screens.Companion.all
import com.syrenor.pure.tube.pro.radio.Screens.Companion.holder
import com.syrenor.pure.tube.pro.radio.Screens.Companion.latestDialog
import com.syrenor.pure.tube.pro.radio.Screens.Companion.texts
import com.syrenor.pure.tube.pro.radio.model.CountryRadioModel
import com.syrenor.pure.tube.pro.radio.model.RadioFMModel
import com.syrenor.pure.tube.pro.radio.model.TagRadioModel
import com.syrenor.pure.tube.pro.radio.view.FMRadioFragment
import com.syrenor.pure.tube.pro.service.MusicPlayerRemote
import com.syrenor.pure.tube.pro.util.PreferenceUtil
import kotlinx.coroutines.runBlocking
import localserver.RadioDirectory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RadioJobsTest {
    private fun radioTab(country: String = "US"): Screens {
        // Stored before Screens is built, so the first station request uses this country.
        PreferenceUtil.countryCodeRadio = country
        return Screens(R.id.navigation_radio)
    }

    private val Screens.list get() = view<RecyclerView>(R.id.recyclerView)
    private fun Screens.text(id: Int) = view<TextView>(id).text.toString()
    /**
     * The list parameter lets the same wait run on another RecyclerView, such as the playlist list
     * inside a sheet.
     */
    private fun Screens.rows(n: Int? = null, list: () -> RecyclerView = { this.list }) =
        waitUntil("$n rows") { list().adapter!!.itemCount.let { if (n == null) it > 0 else it == n } }

    @Suppress("UNCHECKED_CAST")
    private fun <T> RecyclerView.items() = (adapter as ListAdapter<T, *>).currentList
    private fun Screens.stations() = list.items<RadioFMModel>()
    /**
     * A null code keeps the stations of every country.
     */
    private fun names(cc: String? = null) = RadioDirectory.stations.filter { cc == null || it.cc == cc }

    /** The menu sheet of the station in row [pos], opened by its more button. */
    private fun Screens.menu(pos: Int): View {
        list.holder(pos).findViewById<View>(R.id.btnMore)!!.performClick()
        // Lets the menu sheet show before it is looked up by its tag.
        idle()
        return sheet("SheetRadioMenu").requireView()
    }

    @Test
    fun topStationsOfTheCountryAndMoreOnScroll() {
        val s = radioTab()
        // The first page holds 30 stations.
        s.rows(30)
        assertEquals("United States", s.text(R.id.tvLanguage))
        // Stations come ordered by clicks, most first.
        assertEquals(names("US").maxBy { it.clicks }.name, s.stations()[0].name)
        // a station without a favicon shows its name's first letters instead
        val plain = s.stations().indexOfFirst { !it.image.startsWith("http") }
        val row = s.list.holder(plain)
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.llNoImage)!!.visibility)
        assertEquals(s.stations()[plain].name.substringBefore(' '), row.findViewById<TextView>(R.id.tvImage)!!.text)
        s.list.scrollToPosition(29)
        // Scrolling to the last loaded row loads the rest, 36 US stations in all.
        s.rows(36)
        assertEquals(names("US").map { it.name }.toSet(), s.stations().map { it.name }.toSet())
    }

    @Test
    fun changeCountry() {
        val s = radioTab()
        s.rows(30)
        s.click(R.id.btnCountry)
        s.rows(6)
        // Country rows are CountryRadioModel items whose name is the country code, here "GB".
        s.list.holder(s.list.items<CountryRadioModel>().indexOfFirst { it.name == "GB" }).performClick()
        // The country choice returns to FMRadioFragment, which then lists the four British
        // stations.
        s.waitUntil("British stations") { s.fragment is FMRadioFragment && s.stations().size == 4 }
        assertEquals("GB", PreferenceUtil.countryCodeRadio)
        assertEquals("United Kingdom", s.text(R.id.tvLanguage))
        assertEquals(names("GB").map { it.name }.toSet(), s.stations().map { it.name }.toSet())
    }

    @Test
    fun tagsAndATagsStations() {
        val s = radioTab()
        s.click(R.id.btnTags)
        s.rows()
        val tags = s.list.items<TagRadioModel>()
        // The first tag has the highest station count, so tags come ordered by it.
        assertEquals(tags.maxBy { it.stationcount }.stationcount, tags[0].stationcount)
        s.list.holder(tags.indexOfFirst { it.name == "jazz" }).performClick()
        // The jazz tag lists eight stations, and each has the tag in its author field.
        s.waitUntil("jazz stations") { s.text(R.id.tvTitle) == "jazz" && s.stations().size == 8 }
        assertTrue(s.stations().all { "jazz" in it.author })
    }

    @Test
    fun topViewsAndTopVotes() {
        val s = radioTab()
        s.click(R.id.btnTopViews)
        s.waitUntil("top views") { s.stations().size == 30 }
        assertEquals(s.activity.getString(R.string.top_views), s.text(R.id.tvTitle))
        // Top views spans every country, so the expected first station comes from all stations,
        // not from US stations only.
        assertEquals(names().maxBy { it.clicks }.name, s.stations()[0].name)
        // Returns to the tab before opening top votes.
        s.back()
        s.click(R.id.btnTopVotes)
        s.waitUntil("top votes") { s.text(R.id.tvTitle) == s.activity.getString(R.string.top_votes) && s.stations().size == 30 }
        assertEquals(names().maxBy { it.votes }.name, s.stations()[0].name)
    }

    @Test
    fun searchByName() {
        val s = radioTab()
        s.click(R.id.btn_search)
        s.view<SearchView>(R.id.searchView).setQuery("rock", true)
        s.rows()
        // Matching ignores case, so the expected set lowercases the names.
        assertEquals(names().filter { "rock" in it.name.lowercase() }.map { it.name }.toSet(), s.stations().map { it.name }.toSet())
        // a search that finds nothing leaves no earlier station to tap
        s.view<SearchView>(R.id.searchView).setQuery("qqqq", true)
        // Waits until the list holds no rows at all.
        s.rows(0)
    }

    @Test
    fun playingAStationQueuesTheListAndKeepsItInRecent() {
        val s = radioTab()
        s.rows(30)
        val station = s.stations()[2]
        s.list.holder(2).performClick()
        s.idle()
        // Tapping a station queues the whole loaded page of 30.
        assertEquals(30, MusicPlayerRemote.listPlaylistVideo.size)
        assertEquals(station.name, MusicPlayerRemote.currentVideo!!.name)
        assertEquals(StateVideo.RADIO, MusicPlayerRemote.currentVideo!!.stateVideo)
        // the player asks the directory for the stream, and keeps the station in the recent list
        s.waitUntil("stream url") { s.server.seen.any { it.endsWith("/radio/json/url/${station.id}") } }
        val history = PlaylistRepository(AppDatabase.getDatabase(App.context).playlistDao())
        // getPlaylistRadio may return null before the history playlist exists. The == true
        // comparison treats that as not yet.
        s.waitUntil("history") { runBlocking { history.getPlaylistRadio(AppDatabase.RADIO_HISTORY_PLAYLIST) }?.radioList?.any { it.radioId == station.id } == true }
        s.click(R.id.btnRecent)
        s.waitUntil("recent") { station.name in s.list.texts() }
        // Up next on the player screen, while the station plays, lists the queue and plays what is tapped
        val player = s.activity.supportFragmentManager.findFragmentById(R.id.playerFragmentContainer)!!
        player.requireView().findViewById<View>(R.id.btnUpNext)!!.performClick()
        s.idle()
        val upNext = player.childFragmentManager.findFragmentByTag("SheetRadioPlaying")!!.requireView().findViewById<RecyclerView>(R.id.rcvUpNext)!!
        assertEquals(30, upNext.adapter!!.itemCount)
        // The model of Up next row 5 is read before the tap, to compare against what becomes
        // current.
        val next = upNext.items<RadioFMModel>()[5]
        upNext.holder(5).performClick()
        s.idle()
        assertEquals(next.name, MusicPlayerRemote.currentVideo!!.name)
    }

    @Test
    fun playlistIsCreatedFilledFromTheStationMenuAndEmptied() {
        val s = radioTab()
        s.rows(30)
        val station = s.stations()[0]
        s.click(R.id.btnPlaylist)
        // Opens the new-playlist dialog, types into its only EditText and confirms.
        fun create(name: String) {
            s.click(R.id.btnAddPlaylist)
            val dialog = latestDialog() as AlertDialog
            all(dialog.window!!.decorView).filterIsInstance<EditText>().single().setText(name)
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            s.idle()
        }
        // A name made of a single space is refused with the enter-your-name toast.
        create(" ")
        assertEquals(s.activity.getString(R.string.please_enter_your_name), ShadowToast.getTextOfLatestToast())
        create("Drive")
        s.waitUntil("new playlist") { "Drive" in s.list.texts() }
        // A new playlist shows "0 radio" in its author line, found at the same index as its title.
        assertEquals("0 radio", s.list.texts(R.id.tvAuthor)[s.list.texts().indexOf("Drive")])
        s.back()
        s.rows(30)
        s.menu(0).findViewById<View>(R.id.btnAddToPlaylist)!!.performClick()
        s.idle()
        // The add-to-playlist sheet is a child of the station's menu sheet, so it is found through
        // that sheet's fragment manager.
        val add = s.sheet("SheetRadioMenu").childFragmentManager.findFragmentByTag("SheetAddRadioPlaylistView")!!.requireView()
        val playlists = add.findViewById<RecyclerView>(R.id.recyclerView)!!
        s.rows { playlists }
        val drive = playlists.texts().indexOf("Drive")
        playlists.holder(drive).performClick()
        s.waitUntil("added") { ShadowToast.getTextOfLatestToast() == s.activity.getString(R.string.add_video_successfully) }
        // Tapping the same playlist again gives the already-there toast, so a station is not added
        // twice.
        playlists.holder(drive).performClick()
        s.waitUntil("already there") { ShadowToast.getTextOfLatestToast() == s.activity.getString(R.string.video_already_playlist) }
        s.click(R.id.btnPlaylist)
        // getOrNull covers an index of -1 while the list is still loading.
        s.waitUntil("playlist count") { s.list.texts(R.id.tvAuthor).getOrNull(s.list.texts().indexOf("Drive")) == "1 radio" }
        s.list.holder(s.list.texts().indexOf("Drive")).performClick()
        // The playlist must hold only the station added from row 0.
        s.waitUntil("playlist") { s.text(R.id.tvTitle) == "Drive" && s.list.texts() == listOf(station.name) }
        val menu = s.menu(0)
        // Delete shows inside a playlist. The same menu on the main list hides it, as the next
        // test checks.
        assertEquals(View.VISIBLE, menu.findViewById<View>(R.id.btnDelete)!!.visibility)
        menu.findViewById<View>(R.id.btnDelete)!!.performClick()
        (latestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Once the playlist's only station is deleted, the empty view shows.
        s.waitUntil("emptied") { s.view<View>(R.id.llEmpty).visibility == View.VISIBLE }
        s.rows(0)
    }

    @Test
    fun stationMenuSharesAndReports() {
        val s = radioTab()
        s.rows(30)
        val station = s.stations()[0]
        val menu = s.menu(0)
        assertEquals(station.name, menu.findViewById<TextView>(R.id.tvName)!!.text)
        assertEquals(View.GONE, menu.findViewById<View>(R.id.btnDelete)!!.visibility)
        val started = shadowOf(RuntimeEnvironment.getApplication())
        menu.findViewById<View>(R.id.btnShare)!!.performClick()
        val share = started.nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // The shared text is the station name followed by its stream URL on the local server.
        assertEquals("${station.name} ${s.server.origin}/radio/stream/${station.id}", share.getStringExtra(Intent.EXTRA_TEXT))
        menu.findViewById<View>(R.id.btnReport)!!.performClick()
        assertEquals("Report radio: ${station.name}", started.nextStartedActivity.getStringExtra(Intent.EXTRA_SUBJECT))
    }

    @Test
    fun unreachableDirectoryLeavesAnEmptyListAndNoSpinner() {
        // Reading Host.server first makes the server start before HOST_RADIO is saved, so finally
        // restores the value the other tests rely on.
        val before = localserver.Host.server.let { RadioApiService.HOST_RADIO }
        RadioApiService.HOST_RADIO = "http://127.0.0.1:9"
        try {
            val s = radioTab()
            // With no answer from the directory, loading must still end with the spinner hidden
            // and no rows.
            s.waitUntil("spinner gone") { s.view<View>(R.id.pr_loading).visibility == View.GONE }
            assertEquals(0, s.list.adapter!!.itemCount)
        } finally {
            RadioApiService.HOST_RADIO = before
        }
    }
}
