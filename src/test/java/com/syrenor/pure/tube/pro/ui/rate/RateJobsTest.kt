/*
 * Robolectric tests of the rate dialog opened from the settings screen, and of the app-notice
 * sheet the main screen shows from JSON kept in preferences. rate taps a star and then the action
 * button, and returns the intent that was started: a feedback mail for three stars or fewer, the
 * store page for four or five. notice writes PreferenceUtil.appIntroString before Screens is
 * built, so the sheet is already up once the activity has started, and checks its texts and
 * buttons.
 */
package com.syrenor.pure.tube.pro.ui.rate

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.syrenor.pure.tube.pro.R
import com.syrenor.pure.tube.pro.model.ButtonAppIntro
import com.syrenor.pure.tube.pro.radio.Screens
import com.syrenor.pure.tube.pro.ui.home.Site.items
import com.syrenor.pure.tube.pro.ui.home.Site.rowWith
import com.syrenor.pure.tube.pro.util.PreferenceUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RateJobsTest {
    /** The rate dialog, opened from the settings screen's rate button. */
    private fun Screens.openRate(): DialogFragment {
        click(R.id.btnRate)
        return sheet("RateFragment")
    }

    /** Taps star [n] (1 to 5), then the action button it shows; returns the page or mail started. */
    private fun Screens.rate(n: Int): Intent {
        val dialog = openRate().requireView()
        val action = dialog.findViewById<TextView>(R.id.btn_rate_app)!!
        // The action button stays hidden until a star is picked.
        assertEquals(View.GONE, action.visibility)
        // Maps 1 to 5 onto the star ids; any n outside that range throws
        // IndexOutOfBoundsException.
        dialog.findViewById<View>(listOf(R.id.btn_star_1, R.id.btn_star_2, R.id.btn_star_3, R.id.btn_star_4, R.id.btn_star_5)[n - 1])!!.performClick()
        // Stars 1 to 3 label the button feedback and 4 to 5 label it rating us; for example,
        // rate(2) expects R.string.feedback.
        assertEquals(activity.getString(if (n <= 3) R.string.feedback else R.string.rating_us), action.text.toString())
        action.performClick()
        idle()
        // The dialog removes itself once the action is taken.
        assertNull(fragment.childFragmentManager.findFragmentByTag("RateFragment"))
        // nextStartedActivity takes the intent off the shadow's queue, so each call returns the
        // intent its own tap started.
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun lowStarsWriteAMailHighStarsOpenTheStorePageAndTheRatingIsRemembered() {
        // The account button leads to the settings screen that holds btnRate.
        val s = Screens(R.id.navigation_home).also { it.click(R.id.btnAccount) }
        val mail = s.rate(2)
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto", mail.data!!.scheme)
        // Any rating, even two stars, sets the remembered flag.
        assertTrue(PreferenceUtil.isRateApp)
        val store = s.rate(5)
        assertEquals(Intent.ACTION_VIEW, store.action)
        // The store link is built from the app's package name.
        assertEquals("https://play.google.com/store/apps/details?id=${s.activity.packageName}", store.dataString)
        // the close button leaves without rating
        PreferenceUtil.isRateApp = false
        s.openRate().requireView().findViewById<View>(R.id.imageView4)!!.performClick()
        s.idle()
        assertNull(s.fragment.childFragmentManager.findFragmentByTag("RateFragment"))
        assertFalse(PreferenceUtil.isRateApp)
    }

    /** The app notice the remote config stored on an earlier run, shown by the main screen at its start. */
    private fun notice(require: Int, vararg buttons: ButtonAppIntro): Pair<Screens, DialogFragment> {
        // Each button becomes a JSON object with its title, color and action; the objects are
        // joined with commas into the buttons array.
        val json = buttons.joinToString(",") { """{"title":"${it.title}","color":"${it.color}","action":"${it.action}"}""" }
        // require is passed through; the tests below expect 0 to leave the sheet cancelable and 1
        // to make it not cancelable.
        PreferenceUtil.appIntroString = """{"running":1,"all_user":1,"require":$require,"delta_time":24,""" +
            """"title":"New version","content":"Update for the new player","image":"","buttons":[$json]}"""
        val s = Screens(R.id.navigation_home)
        // The sheet is added to the activity's fragment manager, not the current fragment's.
        val sheet = s.activity.supportFragmentManager.findFragmentByTag("SheetAppIntro") as DialogFragment
        val view = sheet.requireView()
        assertEquals("New version", view.findViewById<TextView>(R.id.tv_title)!!.text.toString())
        assertEquals("Update for the new player", view.findViewById<TextView>(R.id.tvContent)!!.text.toString())
        // The button list's items must equal the ButtonAppIntro values given, in the same order.
        assertEquals(buttons.toList(), view.findViewById<RecyclerView>(R.id.rcvButton)!!.items)
        return s to sheet
    }

    @Test
    fun noticeButtonOpensItsPage() {
        val update = ButtonAppIntro("Update now", "#FF0000", "https://store.example/update")
        val (s, sheet) = notice(0, ButtonAppIntro("Later", "#888888", "https://store.example/later"), update)
        assertTrue(sheet.isCancelable)
        s.rowWith(sheet.requireView().findViewById(R.id.rcvButton)!!, R.id.tv_title, "Update now").performClick()
        s.idle()
        // Tapping a button dismisses the sheet and opens that button's action as a view intent.
        assertNull(s.activity.supportFragmentManager.findFragmentByTag("SheetAppIntro"))
        val page = shadowOf(s.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals(update.action, page.dataString)
    }

    @Test
    fun requiredNoticeStaysUntilAButtonIsChosen() {
        val (s, sheet) = notice(1, ButtonAppIntro("Fix now", "#00AA00", "https://store.example/fix"))
        assertFalse(sheet.isCancelable)
        // Both the sheet's own back button and the system back are tried; the sheet stays, still
        // showing, with a toast.
        sheet.requireView().findViewById<View>(R.id.btn_back)!!.performClick()
        sheet.dialog!!.onBackPressed()
        s.idle()
        assertEquals("App error, On click Fix Now or Update Now", ShadowToast.getTextOfLatestToast())
        assertTrue(sheet.isAdded && sheet.dialog!!.isShowing)
    }
}
