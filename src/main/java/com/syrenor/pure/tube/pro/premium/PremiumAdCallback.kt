/*
 * Reacts to an interstitial ad's full-screen lifecycle on the premium screen. When the ad shows,
 * it calls setCheckShowAds(true) and pauses playback if the view model recorded music as playing.
 * On dismissal or a failed show, it calls setCheckShowAds(false), resumes that playback and drops
 * the view model's ad reference; only dismissal then asks for a fresh ad. It shares isMusicPlaying
 * and mInterstitialAd with PremiumViewModel, whose showAds sets isMusicPlaying just before
 * showing.
 */
package com.syrenor.pure.tube.pro.premium

import android.app.Activity
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.syrenor.pure.tube.pro.ads.saveTimeAds
import com.syrenor.pure.tube.pro.ads.setCheckShowAds
import com.syrenor.pure.tube.pro.service.MusicPlayerRemote

class PremiumAdCallback(private val viewModel: PremiumViewModel, private val activity: Activity) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        setCheckShowAds(false)
        if (viewModel.isMusicPlaying) {
            MusicPlayerRemote.play()
        }
        Log.d("AdsTag", "Ad dismissed fullscreen content.full_IAP_31_10")
        // Clearing the reference must come before loadInterstitial, which returns early while
        // mInterstitialAd is non-null.
        viewModel.mInterstitialAd = null
        viewModel.loadInterstitial(activity)
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        super.onAdFailedToShowFullScreenContent(adError)
        setCheckShowAds(false)
        Log.e("AdsTag", "Ad failed to show fullscreen content.full_IAP_31_10")
        if (viewModel.isMusicPlaying) {
            MusicPlayerRemote.play()
        }
        viewModel.mInterstitialAd = null
    }

    override fun onAdImpression() {
        Log.d("AdsTag", "Ad recorded an impression.full_IAP_31_10")
        saveTimeAds()
    }

    override fun onAdShowedFullScreenContent() {
        setCheckShowAds(true)
        Log.d("AdsTag", "Ad showed fullscreen content.full_IAP_31_10")
        if (viewModel.isMusicPlaying) {
            MusicPlayerRemote.pause()
        }
    }

    override fun onAdClicked() {
        Log.d("AdsTag", "Ad was clicked. full_IAP_31_10")
    }
}
