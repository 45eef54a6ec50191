package com.syrenor.pure.tube.pro.premium

import android.view.View
import androidx.test.platform.app.InstrumentationRegistry
import com.syrenor.pure.tube.pro.R
import com.syrenor.pure.tube.pro.radio.Screens
import com.syrenor.pure.tube.pro.ui.home.Site.text
import com.syrenor.pure.tube.pro.util.PreferenceUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PremiumJobsTest {
    /** The premium screen, opened from the settings screen's premium button, once the store has answered. */
    private fun open() = Screens(R.id.navigation_home).also {
        it.click(R.id.btnAccount)
        it.click(R.id.btnPremium)
        it.idle(100)
    }

    private fun Screens.shown(id: Int) = view<View>(id).visibility == View.VISIBLE
    private val Screens.bottomBar get() = activity.findViewById<View>(R.id.bottom_view)!!.visibility

    @Test
    fun storeOffersNoPricesSoTryNowBuysNothingAndBackReturns() {
        val s = open()
        assertEquals(R.id.premiumFragment, s.nav.currentDestination!!.id)
        assertEquals(View.GONE, s.bottomBar)
        assertTrue(s.shown(R.id.btnTryNow) && !s.shown(R.id.btnYouPremium))
        // the unpaid store lists no products: no price is shown for any plan
        for (id in listOf(R.id.tvPriceWeek, R.id.tvPriceMonth, R.id.tvPriceYear, R.id.tvDesectionYear)) assertEquals("", s.text(id))
        s.click(R.id.btnYear)
        s.click(R.id.btnTryNow)
        s.idle(100)
        assertFalse(PremiumUtils.checkPremium())
        assertTrue(s.shown(R.id.btnTryNow) && !s.shown(R.id.btnYouPremium))
        assertNull(shadowOf(s.activity).nextStartedActivity)
        s.click(R.id.btn_back)
        assertEquals(R.id.navigation_notifications, s.nav.currentDestination!!.id)
        assertEquals(View.VISIBLE, s.bottomBar)
    }

    @Test
    fun offeredAtAStartOverTheShortsTabBackReturnsToItWithTheBottomBar() {
        val s = Screens(R.id.navigation_shorts)
        // a day after the last offer, the next start of the main screen offers premium again
        PreferenceUtil.timeShowIAP = System.currentTimeMillis() - 25 * 3600 * 1000L
        InstrumentationRegistry.getInstrumentation().callActivityOnStart(s.activity)
        s.idle()
        assertEquals(R.id.premiumFragment, s.nav.currentDestination!!.id)
        assertEquals(View.GONE, s.bottomBar)
        s.click(R.id.btn_back)
        assertEquals(R.id.navigation_shorts, s.nav.currentDestination!!.id)
        assertEquals(View.VISIBLE, s.bottomBar)
    }

    @Test
    fun restoreKeepsOnlyWhatTheStoreHasSold() {
        // Paid, as only a test may set it: the screen shows the user as premium.
        PremiumUtils.setPremium(true, "1_year")
        val s = open()
        assertTrue(s.shown(R.id.btnYouPremium) && !s.shown(R.id.btnTryNow))
        // the store has no purchase for this account, so restoring ends the premium state
        s.click(R.id.btnRestore)
        s.waitUntil("the store's answer") { s.shown(R.id.btnTryNow) }
        assertFalse(s.shown(R.id.btnYouPremium))
        assertFalse(PremiumUtils.getPremium("1_year"))
    }
}
