package com.syrenor.pure.tube.pro.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import androidx.viewbinding.ViewBinding
import com.syrenor.pure.tube.pro.R
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Inflates every layout of the existing binding classes once through its binding (bind throws on
 * a missing id or a view of the wrong class), and each layout the adapters inflate without a
 * binding, checking the ids they look up.
 */
@RunWith(RobolectricTestRunner::class)
class LayoutsInflateTest {
    private val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.Theme_PureTube)
    private val inflater = LayoutInflater.from(context)
    private val parent = FrameLayout(context)

    @Test
    fun everyBindingInflatesItsLayout() {
        // FragmentPremiumBinding joins once its ImageSlider stand-in is in the build.
        val names = """BottomAddRadioPlaylist BottomAppIntro BottomComment BottomDescription BottomFilterSearch
            BottomLanguageRegionApp BottomMenuVideo BottomSettingView BottomSheetAudioVersion BottomSheetPodcastMenu
            BottomSheetRadioMenu BottomSheetRadioPlaying BottomSheetSleepTime DialogFilterLocal ExoTrackSelectionDialog
            FragmentAudioEqualizer FragmentChannel FragmentFMRadio FragmentHome FragmentLibrary FragmentLocal1
            FragmentLocal FragmentLocalRecent FragmentLocalVideo FragmentPlaylistLocal FragmentPlaylistLocalDataDetail
            FragmentPlaylistMusicLocal FragmentPureTubePlaying FragmentRate FragmentSearch
            FragmentShorts FragmentSubscribed ItemBigVideo ItemButtonIntro ItemCardVideo ItemPlaylistAdd ItemPlaylistLocal
            ItemPlaylistRadioData ItemPodcast ItemPodcastEpisode ItemPost ItemPreset ItemRadio ItemRadioCountry
            ItemRadioTag ItemShort ItemSmailVideo ItemSuggestion ItemTimeText ShortVideoItem TrackSelectionDialog"""
            .split(Regex("\\s+"))
        for (name in names) {
            val inflate = Class.forName("${javaClass.`package`!!.name}.${name}Binding").getMethod(
                "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
            )
            val binding = inflate.invoke(null, inflater, parent, false) as ViewBinding
            assertNotNull(name, binding.root)
        }
    }

    @Test
    fun adapterLayoutsHoldTheIdsTheAdaptersLookUp() {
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
            for (id in views) assertNotNull(context.resources.getResourceName(id), root.findViewById(id))
        }
    }
}
