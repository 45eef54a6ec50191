package com.syrenor.pure.tube.pro.premium

import androidx.test.core.app.ApplicationProvider
import localserver.idleUntil
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PremiumUtilsTest {
    /** The store has no purchase for this account: a subscription stored as bought is cleared. */
    @Test
    fun billingWithoutPurchasesLeavesPremiumOff() {
        // Paid, as only a test may set it.
        PremiumUtils.setPremium(true, "1_month")
        assertTrue(PremiumUtils.checkPremium())
        var done = false
        PremiumUtils.checkBilling(ApplicationProvider.getApplicationContext()) { done = true }
        assertTrue(idleUntil { done })
        assertFalse(PremiumUtils.getPremium("1_month"))
        assertFalse(PremiumUtils.checkPremium())
    }
}
