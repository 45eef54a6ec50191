/*
 * Logs each ad lifecycle callback from the Google Mobile Ads SDK at error level under the AdsTag
 * tag; a successful load logs nothing.
 */
package com.syrenor.pure.tube.pro.ui.player

import android.util.Log
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class PlayingAdListener : AdListener() {

  override fun onAdClicked() {
    Log.e("AdsTag", "Playing AdListener onAdClicked")
  }

  override fun onAdClosed() {
    Log.e("AdsTag", "Playing AdListener onAdClosed")
  }

  override fun onAdFailedToLoad(adError: LoadAdError) {
    // String interpolation calls the error's toString, so the whole error object goes into the log
    // line.
    Log.e("AdsTag", "Playing AdListener onAdFailedToLoad: $adError")
  }

  override fun onAdImpression() {
    Log.e("AdsTag", "Playing AdListener onAdImpression")
  }

  override fun onAdLoaded() {
  }

  override fun onAdOpened() {
    Log.e("AdsTag", "Playing AdListener onAdOpened")
  }

}
