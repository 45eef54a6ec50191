/*
 * Tests SplashActivity's two paths. On a first run it holds the intro until Continue is pressed;
 * on a later run it starts MainActivity by itself, after fetching the video site's front page and
 * remote config. Each test points the settings at the local server and registers the player
 * service beforehand. The started activity is read from Robolectric's shadow record of started
 * intents, or through `waitForStarted`, which gives null when none starts in time. The language
 * and region tests open the location sheets through `pick`. That helper waits for the view model's
 * lists, because the buttons do nothing until those lists arrive.
 */
package com.syrenor.pure.tube.pro.ui

import android.app.Service
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.syrenor.pure.tube.pro.R
import com.syrenor.pure.tube.pro.extensions.getCountryNameFromCode
import com.syrenor.pure.tube.pro.extensions.getLanguageName
import com.syrenor.pure.tube.pro.ui.sheet.SheetLocView
import com.syrenor.pure.tube.pro.util.GL_YT
import com.syrenor.pure.tube.pro.util.HL_YT
import com.syrenor.pure.tube.pro.util.ORIGIN_YT
import com.syrenor.pure.tube.pro.util.PreferenceUtil
import com.syrenor.pure.tube.pro.util.VISITOR_DATA_YT
import localserver.Host
import localserver.PlayerHost
import localserver.VideoSite
import localserver.idleUntil
import localserver.launch
import localserver.start
import localserver.waitForStarted
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    private lateinit var service: ServiceController<out Service>

    @Before
    fun server() {
        Host.pointSettingsAt(Host.server.origin)
        service = PlayerHost.registerService()
    }

    @After
    fun stopService() {
        service.destroy()
    }

    /**
     * `launch` gives back a plain activity, so this casts it to reach the splash's own extensions.
     */
    private fun launchSplash() = launch() as SplashActivity

    /**
     * Returns whether the intro became visible before `idleUntil` gave up, so callers assert on
     * the result.
     */
    private fun SplashActivity.introShown() = idleUntil { requireViewById<View>(R.id.llIntro).isShown }

    @Test
    fun firstRunShowsTheIntroAndContinueOpensHome() {
        val splash = launchSplash()
        assertTrue(splash.introShown())
        splash.requireViewById<View>(R.id.btnContinue).performClick()
        // Continue finishes the splash as it starts the next screen.
        assertTrue(splash.isFinishing)
        // The intent that the splash passed to startActivity, as recorded by the shadow.
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // Builds MainActivity from that intent, so the main screen starts exactly as the splash
        // asked.
        val main = start(next)
        // Idles for the full span so the nav graph and bottom bar are in place before they are
        // read.
        idleUntil(1000) { false }
        assertEquals(R.id.navigation_home, main.findNavController(R.id.nav_host_fragment_activity_main).currentDestination!!.id)
        // The bottom bar of the main screen carries five tabs.
        assertEquals(5, main.requireViewById<BottomNavigationView>(R.id.nav_view).menu.size())
    }

    /** The chain takes the visitor data from the front page on the way to remote config and home. */
    @Test
    fun laterRunOpensMainByItself() {
        // Marks the intro as already seen, so the splash goes down the later-run path.
        PreferenceUtil.isAppIntro = true
        // Cleared so that the assertion below proves the value was fetched again from the front
        // page.
        VISITOR_DATA_YT = ""
        val splash = launchSplash()
        val next = waitForStarted(splash)
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
        assertFalse(splash.requireViewById<View>(R.id.llIntro).isShown)
        assertTrue(splash.isFinishing)
        // The visitor data stored is the one the local video site hands out.
        assertEquals(VideoSite.visitorData, VISITOR_DATA_YT)
    }

    /** The front page can't be had: the chain goes on to remote config and home all the same. */
    @Test
    fun introShowsWhenTheFrontPageFails() {
        // Points the front-page origin at a loopback port so that the request fails.
        ORIGIN_YT = "http://127.0.0.1:9"
        assertTrue(launchSplash().introShown())
    }

    /**
     * Switching the theme on the intro recreates the screen (as here): the new one keeps to the
     * intro, and no screen is opened by itself.
     */
    @Test
    fun recreatedIntroKeepsToTheIntro() {
        // Built directly rather than through `launch`, so the controller can recreate the
        // activity.
        val controller = Robolectric.buildActivity(SplashActivity::class.java).setup()
        assertTrue(controller.get().introShown())
        // `recreate` replaces the instance; `controller.get()` now returns the new one.
        controller.recreate()
        assertTrue(controller.get().introShown())
        // Longer than the count-down of a later run.
        assertNull(waitForStarted(controller.get(), 6000))
    }

    /** Picks the row [name] in the sheet that the button [buttonId] opens, once its list is there. */
    private fun SplashActivity.pick(buttonId: Int, lists: SplashViewModel.() -> Any?, name: String) {
        // The lists come from the video site's settings; until then the button does nothing.
        assertTrue(idleUntil { ViewModelProvider(this)[SplashViewModel::class.java].lists() != null })
        // Opens the sheet for this list; the sheet is found below by type rather than by tag.
        requireViewById<View>(buttonId).performClick()
        var row: View? = null
        assertTrue(idleUntil {
            // `singleOrNull` gives null while no sheet is open, and also if two are open at once,
            // so the loop keeps waiting in either case.
            val list = supportFragmentManager.fragments.filterIsInstance<SheetLocView>().singleOrNull()
                ?.view?.requireViewById<RecyclerView>(R.id.rcv_language)
            // Only rows that are laid out are searched, so `name` must be among the visible
            // children of the list.
            row = list?.let { (0 until it.childCount).map { i -> it.getChildAt(i) } }
                ?.firstOrNull { it.requireViewById<TextView>(R.id.tv_title).text == name }
            row != null
        })
        // Tapping the row picks it, and the sheet is expected to close by itself.
        row!!.performClick()
        assertTrue(idleUntil { supportFragmentManager.fragments.none { it is SheetLocView } })
    }

    @Test
    fun languageAndRegionPickedOnTheSplashAreUsed() {
        val splash = launchSplash()
        assertTrue(splash.introShown())
        // Saved before any pick, so the check below fails if the defaults were already German and
        // Germany.
        val before = HL_YT + GL_YT
        splash.pick(R.id.btnLanguage, { language.value }, "Deutsch")
        splash.pick(R.id.btnLocation, { region.value }, "Germany")
        assertEquals("de", HL_YT)
        assertEquals("DE", GL_YT)
        assertNotEquals(before, HL_YT + GL_YT)
        // The splash labels show the picked names, formatted by the same extensions that the app
        // uses.
        assertEquals(getLanguageName("de"), splash.requireViewById<TextView>(R.id.tvLanguage).text.toString())
        assertEquals(getCountryNameFromCode("DE"), splash.requireViewById<TextView>(R.id.tvLocation).text.toString())
        // Picking does not leave the intro.
        assertTrue(splash.requireViewById<View>(R.id.llIntro).isShown)
    }
}
