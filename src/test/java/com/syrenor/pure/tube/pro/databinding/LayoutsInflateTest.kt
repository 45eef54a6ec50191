/*
 * Checks that layouts, the navigation graph and the bottom menu inflate under the app theme in
 * Robolectric. Every listed binding is inflated by reflection, each adapter layout is inflated and
 * searched for the ids its adapter uses, and the graph is inflated with a stub navigator so only
 * its structure is read. All inflation goes through a ContextThemeWrapper with Theme_PureTube so
 * theme attributes in the layouts resolve, and uses a FrameLayout parent with attachToRoot false,
 * so layout params come from the parent but nothing is attached to it.
 */
package com.syrenor.pure.tube.pro.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupMenu
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.Navigator
import androidx.test.core.app.ApplicationProvider
import androidx.viewbinding.ViewBinding
import com.syrenor.pure.tube.pro.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Inflates each layout of the existing bindings through its binding (bind throws on a missing id
 * or a wrong view class), the adapters' layouts with the ids they look up, the graph and the menu.
 */
@RunWith(RobolectricTestRunner::class)
class LayoutsInflateTest {
    private val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.Theme_PureTube)
    private val inflater = LayoutInflater.from(context)
    private val parent = FrameLayout(context)

    @Test
    fun everyBindingInflatesItsLayout() {
        // The string begins and ends on a name, so splitting on runs of whitespace, newlines and
        // indentation included, gives no empty entries.
        val names = """BottomAddRadioPlaylist BottomAppIntro BottomComment BottomDescription BottomFilterSearch
            BottomLanguageRegionApp BottomMenuVideo BottomSettingView BottomSheetAudioVersion BottomSheetPodcastMenu
            BottomSheetRadioMenu BottomSheetRadioPlaying BottomSheetSleepTime DialogFilterLocal ExoTrackSelectionDialog
            FragmentAudioEqualizer FragmentChannel FragmentFMRadio FragmentHome FragmentLibrary FragmentLocal1
            FragmentLocal FragmentLocalRecent FragmentLocalVideo FragmentPlaylistLocal FragmentPlaylistLocalDataDetail
            FragmentPlaylistMusicLocal FragmentPremium FragmentPureTubePlaying FragmentRate FragmentSearch
            FragmentShorts FragmentSubscribed ItemBigVideo ItemButtonIntro ItemCardVideo ItemPlaylistAdd ItemPlaylistLocal
            ItemPlaylistRadioData ItemPodcast ItemPodcastEpisode ItemPost ItemPreset ItemRadio ItemRadioCountry
            ItemRadioTag ItemShort ItemSmailVideo ItemSuggestion ItemTimeText ShortVideoItem TrackSelectionDialog"""
            .split(Regex("\\s+"))
        for (name in names) {
            // Each class name is built from this test's package, the listed name and "Binding";
            // javaPrimitiveType is needed because the generated static inflate method takes a
            // primitive boolean.
            val inflate = Class.forName("${javaClass.`package`!!.name}.${name}Binding").getMethod(
                "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
            )
            // The receiver is null because inflate is static; the binding's name is the failure
            // message.
            assertNotNull(name, (inflate.invoke(null, inflater, parent, false) as ViewBinding).root)
        }
    }

    @Test
    fun adapterLayoutsHoldTheIdsTheAdaptersLookUp() {
        // Maps each adapter layout to the view ids that its adapter looks up.
        val ids = mapOf(
            R.layout.item_channel to listOf(R.id.tvName, R.id.tvSubscriberCountText, R.id.tvVideoCountText, R.id.tvIsSub, R.id.ivChannel),
            R.layout.item_channel_sub to listOf(R.id.tvChannel, R.id.ivChannel),
            R.layout.item_chip to listOf(R.id.tv_title, R.id.v_select),
            R.layout.item_comment to listOf(
                R.id.tvUsername, R.id.tvContent, R.id.tvVoteCountText, R.id.btnReplies, R.id.rcvReplies, R.id.ivAvatar, R.id.prLoading
            ),
            R.layout.item_default to listOf(R.id.tvTitle),
            R.layout.item_filter to listOf(R.id.tvName, R.id.ivCheck),
            R.layout.item_filter_group to listOf(R.id.tvTitle, R.id.recyclerView),
            R.layout.item_group to listOf(R.id.tvTitle, R.id.rcvGroup),
            R.layout.item_loc to listOf(R.id.tv_title),
            R.layout.item_local to listOf(R.id.ivLocal, R.id.ivLocalVideo, R.id.tvName, R.id.tvAuthor, R.id.btnMore),
        )
        for ((layout, views) in ids) {
            val root = inflater.inflate(layout, parent, false)
            // A missing view fails with the id's resource name as the message.
            for (id in views) assertNotNull(context.resources.getResourceName(id), root.findViewById(id))
        }
    }

    @Test
    fun graphHoldsEveryDestinationAndTheBottomBarItsTabs() {
        val nav = NavController(context)
        // the graph is only read, so fragment destinations need no fragment manager
        nav.navigatorProvider.addNavigator("fragment", object : Navigator<NavDestination>() {
            override fun createDestination() = NavDestination("fragment")
        })
        val graph = nav.navInflater.inflate(R.navigation.mobile_navigation)
        assertEquals(R.id.navigation_home, graph.startDestinationId)
        val ids = listOf(R.id.navigation_shorts, R.id.navigation_notifications, R.id.searchFragment, R.id.channelFragment,
            R.id.subscribedFragment, R.id.playlistFragment, R.id.playlistLocalFragment, R.id.loginYoutubeFragment,
            R.id.premiumFragment, R.id.shortVideosFragment, R.id.playlistLocalDataDetailFragment, R.id.countryRadioFragment,
            R.id.playlistRadioAllFragment, R.id.playlistRadioFragment, R.id.radioSearchFragment, R.id.tagDetailFragment,
            R.id.tagRadioFragment, R.id.podcastChannelFragment, R.id.podcastCountryFragment, R.id.podcastSearchFragment,
            R.id.recentPodcastFragment, R.id.subscribedPodcastFragment)
        for (id in ids) assertNotNull(context.resources.getResourceName(id), graph.findNode(id))
        // The playlistId argument of playlistRadioFragment must default to 0L.
        assertEquals(0L, graph.findNode(R.id.playlistRadioFragment)!!.arguments["playlistId"]!!.defaultValue)

        // A PopupMenu is built only to get a Menu instance to inflate into.
        val menu: Menu = PopupMenu(context, parent).menu
        MenuInflater(context).inflate(R.menu.bottom_nav_menu, menu)
        // The bottom menu may hold no more than five items.
        assertTrue(menu.size() <= 5)
        val tabs = (0 until menu.size()).map { menu.getItem(it).itemId }
        assertEquals(listOf(R.id.navigation_home, R.id.navigation_shorts), tabs.take(2))
        // navigation_notifications is a graph destination but must not be a tab.
        assertTrue(R.id.navigation_notifications !in tabs)
        // Every tab id must also be a node of the graph.
        for (id in tabs) assertNotNull(graph.findNode(id))
    }
}
