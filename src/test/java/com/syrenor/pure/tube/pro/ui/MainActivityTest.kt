/*
 * Tests the notices that MainActivity's start shows (the premium offer, the rate prompt and the
 * app notice) and the return of the last history video to the player. `setUp` points the settings
 * at the local server and registers the player service before any activity is built. `reset`
 * clears the `testAndroid` and `skipNextOnStart` flags and tears down the activity and the
 * service. Because `reset` reads the lateinit `controller`, every test has to call `open` first.
 * `open` and `comeBack` drive the lifecycle and then idle, so onStart's posted work has landed
 * before any assert. A notice is checked either through the current nav destination or through a
 * fragment tag.
 */
package com.syrenor.pure.tube.pro.ui

import android.app.Service
import android.view.View
import androidx.navigation.findNavController
import com.syrenor.pure.tube.pro.R
import com.syrenor.pure.tube.pro.ads.skipNextOnStart
import com.syrenor.pure.tube.pro.database.AppDatabase
import com.syrenor.pure.tube.pro.database.PlaylistRepository
import com.syrenor.pure.tube.pro.model.VideoItemModel
import com.syrenor.pure.tube.pro.premium.PremiumUtils
import com.syrenor.pure.tube.pro.service.MusicPlayerRemote
import com.syrenor.pure.tube.pro.util.PreferenceUtil
import com.syrenor.pure.tube.pro.util.testAndroid
import kotlinx.coroutines.runBlocking
import localserver.Host
import localserver.PlayerHost
import localserver.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController

/** MainActivity's start: the notices of onStart, at most one a start, each on its own interval, and the history. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * One hour in milliseconds, kept as Long so that sums with `System.currentTimeMillis()` stay
     * in Long arithmetic.
     */
    private val hour = 3600 * 1000L
    private lateinit var controller: ActivityController<MainActivity>
    /**
     * Read through the controller on each use, so it still gives the same activity after
     * `comeBack`, which restarts that instance rather than creating a new one.
     */
    private val main get() = controller.get()
    private lateinit var service: ServiceController<out Service>

    @Before
    fun setUp() {
        // Done before the service and the activity exist, so their first requests already go to
        // the local server.
        Host.pointSettingsAt(Host.server.origin)
        service = PlayerHost.registerService()
    }

    @After
    fun reset() {
        testAndroid = false
        skipNextOnStart = false
        // Walks the activity down its lifecycle before the service is destroyed; this throws if
        // the test never called `open`.
        controller.pause().stop().destroy()
        service.destroy()
    }

    private fun open() {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The condition never holds, so this runs the looper for the whole span and gives
        // onStart's delayed work time to fire.
        idleUntil(300) { false }
    }

    /** The user leaves the app and comes back. */
    private fun comeBack() {
        // Restart and resume run onStart again on the same activity, which is where the notices
        // are decided.
        controller.pause().stop().restart().resume()
        idleUntil(300) { false }
    }

    private fun destination() = main.findNavController(R.id.nav_host_fragment_activity_main).currentDestination!!.id

    private fun shown(tag: String) = main.supportFragmentManager.findFragmentByTag(tag)

    @Test
    fun premiumOfferComesEvery24HoursToUsersWithoutPremium() {
        open()
        // The first start dates the offer 18 h back, so it comes 6 h later.
        val now = System.currentTimeMillis()
        // The window of one hour on each side of 18 h allows for the time that passed between the
        // stored write and `now`.
        assertTrue(PreferenceUtil.timeShowIAP in now - 19 * hour..now - 17 * hour)
        assertEquals(R.id.navigation_home, destination())
        // 25 h back is past the 24 h interval, so from here on only premium or the skip flag can
        // hold the offer back.
        PreferenceUtil.timeShowIAP = now - 25 * hour
        PremiumUtils.setPremium(true, "1_month")
        comeBack()
        // A premium user stays on home even though the interval has passed.
        assertEquals(R.id.navigation_home, destination())
        PremiumUtils.setPremium(false, "1_month")
        // Back from an ad, the start shows nothing.
        skipNextOnStart = true
        comeBack()
        // The start consumes the flag, so it holds for one start only.
        assertFalse(skipNextOnStart)
        assertEquals(R.id.navigation_home, destination())
        comeBack()
        // With premium off and the flag clear, the overdue offer now opens the premium screen.
        assertEquals(R.id.premiumFragment, destination())
        // Showing the offer dates it again, to the time it was shown.
        assertTrue(PreferenceUtil.timeShowIAP >= now)
    }

    @Test
    fun ratePromptComesEvery36HoursUntilTheAppIsRated() {
        open()
        val now = System.currentTimeMillis()
        // The first start dates the rate prompt 28 h back, so with a 36 h interval it comes 8 h
        // later.
        assertTrue(PreferenceUtil.timeShowRate in now - 29 * hour..now - 27 * hour)
        assertNull(shown("RateFragment"))
        // 37 h back passes the 36 h interval, so only `isRateApp` decides what the next two starts
        // show.
        PreferenceUtil.timeShowRate = now - 37 * hour
        PreferenceUtil.isRateApp = true
        comeBack()
        assertNull(shown("RateFragment"))
        PreferenceUtil.isRateApp = false
        comeBack()
        assertNotNull(shown("RateFragment"))
    }

    @Test
    fun appNoticeShowsOncePerIntervalAndNeverInReviewMode() {
        // The notice settings that the start reads from preferences.
        PreferenceUtil.appIntroString =
            """{"running":1,"all_user":1,"require":0,"delta_time":24,"title":"News","content":"What is new","image":"","buttons":[]}"""
        // With this flag set, the first start shows no notice.
        testAndroid = true
        open()
        assertNull(shown("SheetAppIntro"))
        testAndroid = false
        comeBack()
        // Once the flag is clear, the next start shows the notice.
        assertNotNull(shown("SheetAppIntro"))
        (shown("SheetAppIntro") as androidx.fragment.app.DialogFragment).dismissNow()
        comeBack()
        // After it is dismissed, a start within the same interval does not show it again.
        assertNull(shown("SheetAppIntro"))
    }

    /** When the player connects, the last video of the history comes back paused, in the mini player. */
    @Test
    fun lastVideoOfTheHistoryComesBackPaused() {
        // A database of this test's own (the app keeps one open for the process).
        AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        // The history entry that the player should restore.
        val video = VideoItemModel("pastaBasics", "Fresh pasta basics", "45K views", "1 day ago", "8:32", "",
            "Cook with Mia", "UCcookwithmia0000000001", "", 0)
        // Written before `open`, so the activity finds it when the player connects.
        runBlocking {
            PlaylistRepository(AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).playlistDao())
                .addMusicToHistory(video.toVideoRoom())
        }
        open()
        assertTrue(idleUntil { MusicPlayerRemote.currentVideo?.videoId == "pastaBasics" })
        assertFalse(MusicPlayerRemote.isPlaying)
        // Restoring the video also shows the mini player's bottom sheet.
        assertTrue(idleUntil { main.requireViewById<View>(R.id.bottom_sheet).isShown })
    }
}
