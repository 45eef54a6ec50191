/*
 * Exercises the settings screen, reached from the home screen's account button, whose destination
 * is navigation_notifications. It covers the account area following sign-in state, picking a
 * region and a language from the site's lists, the theme switch, and the help and privacy links.
 * site() reads videosite.json through LocalServer.data, so pick() can compare the sheet's rows
 * against that data before tapping one by name. reset() runs after each test to sign out and
 * restore the default night mode, because both outlast a single screen and would leak into the
 * next test.
 */
package com.syrenor.pure.tube.pro.ui.notifications

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.syrenor.pure.tube.pro.R
import com.syrenor.pure.tube.pro.radio.Screens
import com.syrenor.pure.tube.pro.radio.Screens.Companion.latestDialog
import com.syrenor.pure.tube.pro.ui.home.Site
import com.syrenor.pure.tube.pro.ui.home.Site.items
import com.syrenor.pure.tube.pro.ui.home.Site.rowWith
import com.syrenor.pure.tube.pro.ui.home.Site.text
import com.syrenor.pure.tube.pro.model.LocModel
import com.syrenor.pure.tube.pro.util.GL_YT
import com.syrenor.pure.tube.pro.util.HL_YT
import com.syrenor.pure.tube.pro.util.LoginUtils
import com.syrenor.pure.tube.pro.util.PreferenceUtil
import localserver.LocalServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationsJobsTest {
    /** The settings screen, opened from the home screen's account button. */
    private fun open() = Screens(R.id.navigation_home).also { it.click(R.id.btnAccount) }

    /**
     * Only VISIBLE counts as shown, so INVISIBLE and GONE both give false.
     */
    private fun Screens.shown(id: Int) = view<View>(id).visibility == View.VISIBLE

    /** The pairs (code, name) of the site's settings list [key] ("languages" or "regions"). */
    private fun site(key: String): List<LocModel> {
        // Each entry under items is a two-element JSON array, code first and display name second.
        val items = JSONObject(LocalServer.data("videosite.json")).getJSONObject(key).getJSONArray("items")
        // An entry such as ["FR", "France"] becomes LocModel("FR", "France"). The list keeps the
        // file's order, which the picker comparison depends on.
        return List(items.length()) { items.getJSONArray(it).let { p -> LocModel(p.getString(0), p.getString(1)) } }
    }

    /** Opens the picker of [button] and taps the entry named [name]. */
    private fun Screens.pick(button: Int, key: String, name: String) {
        // Clicks the button on every poll until a fragment tagged SheetLocView exists in the
        // parent fragment manager. A click that has not yet opened the sheet is simply repeated.
        waitUntil("the site's settings") { click(button); fragment.parentFragmentManager.findFragmentByTag("SheetLocView") != null }
        val list = fragment.parentFragmentManager.findFragmentByTag("SheetLocView")!!.requireView().requireViewById<RecyclerView>(R.id.rcv_language)
        // The picker must list the site's entries exactly, names and codes in the same order.
        assertEquals(site(key), list.items)
        // Tapping the row by its visible name is what saves the choice. idle then lets the
        // resulting UI work run.
        rowWith(list, R.id.tv_title, name).performClick()
        idle()
    }

    @After
    fun reset() {
        // Clears the sign-in state the account test sets by hand, so later tests start signed out.
        Site.signOut()
        // The theme test switches the process-wide night mode; this puts it back to following the
        // system.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    @Test
    fun accountRowOpensSignInAndShowsTheAccountOnceSignedIn() {
        val s = open()
        assertEquals(R.id.navigation_notifications, s.nav.currentDestination!!.id)
        assertTrue(s.shown(R.id.btnLogin))
        // signing in while the screen is open (the cookies, saved last as the sign-in page does) shows the account
        LoginUtils.SAPISIDYT = "test-sapisid"
        // The name is what tvAccountYt is expected to show once the cookies are set.
        LoginUtils.nameAccountYT = "Ada Lovelace"
        LoginUtils.COOKIES_YOUTUBE = "SAPISID=test-sapisid"
        // Lets the screen react to the new sign-in values before its views are checked.
        s.idle()
        assertTrue(s.shown(R.id.vAccount) && !s.shown(R.id.btnLogin))
        assertEquals("Ada Lovelace", s.text(R.id.tvAccountYt))
        // Signing out while the screen stays open must swap the account view back for the login
        // button.
        Site.signOut()
        s.idle()
        assertTrue(s.shown(R.id.btnLogin) && !s.shown(R.id.vAccount))
        s.click(R.id.btnLogin)
        // The login button leads to the sign-in screen.
        assertEquals(R.id.loginYoutubeFragment, s.nav.currentDestination!!.id)
    }

    @Test
    fun regionAndLanguageFromTheSiteListAndTheLanguageAppliesOnTheNextStart() {
        val s = open()
        // Looks the region up by code, so the tapped name comes from the same data the sheet
        // shows.
        val france = site("regions").first { it.id == "FR" }
        s.pick(R.id.btnLocation, "regions", france.name)
        // A region choice is stored in the preferences and also copied into GL_YT.
        assertEquals("FR", PreferenceUtil.countryCodeApp)
        assertEquals("FR", GL_YT)
        assertEquals("France", s.text(R.id.tvLocation))
        // a language is asked for, then saved and the app closed: the next start asks the site in it
        val german = site("languages").first { it.id == "de" }
        s.pick(R.id.btnLanguage, "languages", german.name)
        // Choosing a language does not apply at once: a dialog names the language and asks first.
        val dialog = latestDialog() as AlertDialog
        // The message is the language_change string formatted with the chosen language's name,
        // here "Deutsch".
        assertEquals(s.activity.getString(R.string.language_change, "Deutsch"),
            dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        s.idle()
        // After confirming, the code is stored in the preferences and in HL_YT, and the activity
        // finishes so the next start uses it.
        assertEquals("de", PreferenceUtil.languageCodeApp)
        assertEquals("de", HL_YT)
        assertTrue(s.activity.isFinishing)
    }

    @Test
    fun themeSwitchIsSavedAndApplied() {
        val s = open()
        // One click on the switch turns dark mode on and applies MODE_NIGHT_YES to the whole app.
        s.view<SwitchCompat>(R.id.switchTheme).performClick()
        assertTrue(PreferenceUtil.isDarkMode)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun helpWritesAMailAndPrivacyOpensThePage() {
        val s = open()
        // The shadow records started activities; nextStartedActivity hands them back one at a
        // time, in start order.
        val started = shadowOf(s.activity)
        s.click(R.id.btnHelf)
        val mail = started.nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        // Help builds a SENDTO intent on a mailto URI rather than opening a page.
        assertEquals("mailto", mail.data!!.scheme)
        s.click(R.id.btnPrivate)
        val page = started.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals("https://privacy-policy.example/home", page.dataString)
    }
}
