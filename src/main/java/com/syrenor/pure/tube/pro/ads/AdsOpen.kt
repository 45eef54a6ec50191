/*
 * The app-open ad, shown by the splash and when the main screen starts. It is spaced by
 * DELTA_OPEN_ADS (seconds) and follows AdsManager's gates. The listener always hears that the ad
 * is over, also when none is shown, so the caller goes on.
 */
package com.syrenor.pure.tube.pro.ads

import android.app.Activity
import android.content.Context
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.syrenor.pure.tube.pro.util.PreferenceUtil

/**
 * Keeps at most one loaded app-open ad: loadAd fills appOpenAd, showAdIfAvailable takes it out to
 * show it, and onAdOver clears the on-screen state and loads the next. The isLoading and isShowing
 * flags stop a second request or a second show from starting while one is underway. timeShowOpen
 * holds the last impression time, which the next show is measured against.
 */
object AdsOpen {
    private const val ID_APP_OPEN = "ca-app-pub-0000000000000000/0000000000"
    private var appOpenAd: AppOpenAd? = null
    private var isLoading = false
    private var isShowing = false
    private var timeShowOpen = 0L

    fun loadAd(context: Context) {
        // Repeated calls from showAdIfAvailable and onAdOver start at most one request at a time.
        if (!AdsManager.canShowAds() || appOpenAd != null || isLoading) return
        isLoading = true
        AppOpenAd.load(context, ID_APP_OPEN, AdRequest.Builder().build(),
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    appOpenAd = ad
                    isLoading = false
                }

                // appOpenAd stays null, so the next showAdIfAvailable call tries loading again.
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    Log.d("AdsTag", "AdsOpen onAdFailedToLoad: $loadAdError")
                    isLoading = false
                }
            })
    }

    fun showAdIfAvailable(
        activity: Activity,
        listener: OnShowAdCompleteListener = object : OnShowAdCompleteListener {
            override fun onShowAdComplete() {}
        }
    ) {
        // The ad already on screen tells its own listener when it is over.
        if (isShowing) return
        val ad = appOpenAd
        // With deltaOpenAds 30, the gap is 30000 ms, so an impression 10 s ago makes this true.
        // timeShowOpen starts at 0, so the first ad is never too soon.
        val tooSoon = System.currentTimeMillis() - timeShowOpen < PreferenceUtil.deltaOpenAds * 1000
        if (ad == null || tooSoon || !AdsManager.canShowAds()) {
            listener.onShowAdComplete()
            loadAd(activity)
            return
        }
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                setCheckShowAds(true)
            }

            // The interval starts on impression, so an ad that fails to show does not delay the
            // next one.
            override fun onAdImpression() {
                timeShowOpen = System.currentTimeMillis()
            }

            override fun onAdDismissedFullScreenContent() {
                onAdOver(activity, listener)
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                onAdOver(activity, listener)
            }
        }
        // Emptied before show, so this ad is not shown twice; isShowing makes overlapping calls
        // return until onAdOver.
        appOpenAd = null
        isShowing = true
        skipNextOnStart = true
        ad.show(activity)
    }

    /**
     * isShowing is cleared before the listener runs, so a show that the listener asks for is not
     * ignored.
     */
    private fun onAdOver(activity: Activity, listener: OnShowAdCompleteListener) {
        isShowing = false
        setCheckShowAds(false)
        listener.onShowAdComplete()
        loadAd(activity)
    }
}
