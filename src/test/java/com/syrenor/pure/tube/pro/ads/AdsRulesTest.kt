/*
 * Robolectric tests of the ad rules: when ads may show at all, how full-screen ads are spaced, and
 * whether the splash's open-ad listener always hears the end. The tests share global state (the
 * ads choice, the review flag testAndroid, premium and preference values). The @After step puts
 * the ads choice and review flag back.
 */
package com.syrenor.pure.tube.pro.ads

import android.app.Activity
import com.syrenor.pure.tube.pro.premium.PremiumUtils
import com.syrenor.pure.tube.pro.util.PreferenceUtil
import com.syrenor.pure.tube.pro.util.testAndroid
import localserver.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdsRulesTest {
    @After
    fun reset() {
        // The ads choice and testAndroid are global, so the @After step resets them before the
        // next test.
        setStateAdsChoice(AdsChoice.GOOGLE)
        testAndroid = false
    }

    @Test
    fun noAdsForPremiumWhenRemoteConfigSaysNoAdsOrInReviewMode() {
        assertTrue(AdsManager.canShowAds())
        PremiumUtils.setPremium(true, "1_year")
        assertFalse(AdsManager.canShowAds())
        PremiumUtils.setPremium(false, "1_year")
        setStateAdsChoice(AdsChoice.NO_ADS)
        assertFalse(AdsManager.canShowAds())
        setStateAdsChoice(AdsChoice.GOOGLE)
        testAndroid = true
        assertFalse(AdsManager.canShowAds())
    }

    @Test
    fun fullScreenAdsAreSpacedByTheRemoteInterval() {
        PreferenceUtil.deltaFullAds = 60
        // A time just saved sits inside a 60 interval, so checkTimeAds is false; an interval of 0
        // lets it pass.
        saveTimeAds()
        assertFalse(checkTimeAds())
        PreferenceUtil.deltaFullAds = 0
        assertTrue(checkTimeAds())
    }

    /** The splash waits on this listener: it hears the end whether or not ads may be shown. */
    @Test
    fun openAdListenerHearsTheEndWhenNoAdIsShown() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var completed = 0
        val listener = object : OnShowAdCompleteListener {
            override fun onShowAdComplete() {
                completed++
            }
        }
        AdsManager.initAds(activity)
        idleUntil(500) { false }
        AdsOpen.showAdIfAvailable(activity, listener)
        PremiumUtils.setPremium(true, "1_week")
        AdsOpen.showAdIfAvailable(activity, listener)
        // Both calls, before and after premium is set, must each call the listener once.
        assertEquals(2, completed)
        assertFalse(skipNextOnStart)
    }
}
