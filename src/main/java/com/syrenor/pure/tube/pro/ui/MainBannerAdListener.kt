/*
 * Receives events for the main-screen banner that MainActivity.loadBannerGoogleMainView attaches;
 * each callback only logs its event, and onAdLoaded does nothing. The activity passed in is stored
 * but never read.
 */
package com.syrenor.pure.tube.pro.ui

import android.util.Log
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

/**
 * Bắt sự kiện trạng thái của banner ở màn Main
 */
class MainBannerAdListener(private val activity: MainActivity) : AdListener() {

    override fun onAdClicked() {
        Log.e("AdsTag", "Main AdListener onAdClicked")
    }

    override fun onAdClosed() {
        Log.e("AdsTag", "Main AdListener onAdClosed")
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        Log.e("AdsTag", "Main AdListener onAdFailedToLoad: $adError")
    }

    override fun onAdImpression() {
        Log.e("AdsTag", "Main AdListener onAdImpression")
    }

    override fun onAdLoaded() {
    }

    override fun onAdOpened() {
        Log.e("AdsTag", "Main AdListener onAdOpened")
    }
}
