/*
 * The interstitial shown when a video is opened from a list (and the ad start-up from the splash).
 * No ad is loaded or shown to premium users, when remote config turns ads off (AdsChoice.NO_ADS),
 * or in review mode; a shown ad is spaced from the last one by DELTA_FULL_ADS and from the last
 * of these by DELTA_TIME_POPUP_ADS (seconds). Music playing when the ad opens is paused and
 * resumed after it.
 */
package com.syrenor.pure.tube.pro.ads

import android.app.Activity
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.syrenor.pure.tube.pro.premium.PremiumUtils
import com.syrenor.pure.tube.pro.service.MusicPlayerRemote
import com.syrenor.pure.tube.pro.util.PreferenceUtil
import com.syrenor.pure.tube.pro.util.testAndroid

object AdsManager {
    private const val ID_INTERSTITIAL = "ca-app-pub-0000000000000000/0000000000"
    private var interstitialAd: InterstitialAd? = null
    private var isLoading = false
    private var timeShowPopup = 0L
    private var isMusicPlaying = false

    /** Ads go only to users without premium, when remote config allows them, outside review mode. */
    fun canShowAds(): Boolean =
        !PremiumUtils.checkPremium() && getStateAdsChoice() != AdsChoice.NO_ADS && !testAndroid

    /** Starts the ads SDK and loads the app-open ad that the splash shows. */
    fun initAds(activity: Activity) {
        if (!canShowAds()) return
        MobileAds.initialize(activity)
        AdsOpen.loadAd(activity)
    }

    fun loadInterstitial(activity: Activity) {
        if (!canShowAds() || interstitialAd != null || isLoading) return
        isLoading = true
        InterstitialAd.load(activity, ID_INTERSTITIAL, AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    this@AdsManager.interstitialAd = interstitialAd
                    isLoading = false
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.d("AdsTag", "AdsManager onAdFailedToLoad: $adError")
                    interstitialAd = null
                    isLoading = false
                }
            })
    }

    /** Shows the loaded interstitial when the gates allow it; else loads one for a later call. */
    fun showAds(activity: Activity) {
        if (!canShowAds() || !checkTimeAds()) return
        if (System.currentTimeMillis() - timeShowPopup < PreferenceUtil.deltaPopupAds * 1000) return
        val ad = interstitialAd
        if (ad == null) {
            loadInterstitial(activity)
            return
        }
        interstitialAd = null
        isMusicPlaying = MusicPlayerRemote.isPlaying
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                setCheckShowAds(true)
                if (isMusicPlaying) MusicPlayerRemote.pause()
            }

            override fun onAdImpression() {
                saveTimeAds()
            }

            override fun onAdDismissedFullScreenContent() {
                onAdOver(activity)
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                onAdOver(activity)
            }
        }
        timeShowPopup = System.currentTimeMillis()
        skipNextOnStart = true
        ad.show(activity)
    }

    private fun onAdOver(activity: Activity) {
        setCheckShowAds(false)
        if (isMusicPlaying) MusicPlayerRemote.play()
        loadInterstitial(activity)
    }
}
