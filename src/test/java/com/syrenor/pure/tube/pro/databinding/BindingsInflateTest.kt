package com.syrenor.pure.tube.pro.databinding

import android.app.Application
import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.syrenor.pure.tube.pro.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BindingsInflateTest {
    @Test
    fun eachHandWrittenBindingBindsItsLayout() {
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext<Context>(), R.style.Theme_PureTube)
        // activity_main's <fragment> tags need a fragment host; the bindings give them no field, so
        // a plain FrameLayout with their id stands in here.
        val inflater = LayoutInflater.from(context).cloneInContext(context)
        inflater.factory2 = object : LayoutInflater.Factory2 {
            override fun onCreateView(parent: View?, name: String, ctx: Context, attrs: AttributeSet) =
                if (name == "fragment") FrameLayout(ctx, attrs) else null

            override fun onCreateView(name: String, ctx: Context, attrs: AttributeSet) =
                onCreateView(null, name, ctx, attrs)
        }
        val main = ActivityMainBinding.inflate(inflater)
        // MainActivity drives the player sheet through this behavior
        BottomSheetBehavior.from(main.bottomSheet)
        val roots = listOf(
            main.root, ActivitySplashBinding.inflate(inflater).root, BottomAddPlaylistBinding.inflate(inflater).root,
            FragmentCountryRadioBinding.inflate(inflater).root, FragmentLoginYoutubeBinding.inflate(inflater).root,
            FragmentNotificationsBinding.inflate(inflater).root, FragmentPlaylistBinding.inflate(inflater).root,
            FragmentPlaylistRadioBinding.inflate(inflater).root, FragmentPlaylistRadioAllBinding.inflate(inflater).root,
            FragmentPodcastBinding.inflate(inflater).root, FragmentPodcastChannelBinding.inflate(inflater).root,
            FragmentPodcastCountryBinding.inflate(inflater).root, FragmentPodcastEpisodeBinding.inflate(inflater).root,
            FragmentPodcastSearchBinding.inflate(inflater).root, FragmentRadioSearchBinding.inflate(inflater).root,
            FragmentRecentPodcastBinding.inflate(inflater).root, FragmentSubscribedPodcastBinding.inflate(inflater).root,
            FragmentTagDetailBinding.inflate(inflater).root, FragmentTagRadioBinding.inflate(inflater).root
        )
        assertEquals(19, roots.distinct().size)
    }
}
