package com.syrenor.pure.tube.pro.ui.search

import android.app.Activity
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.syrenor.pure.tube.pro.ads.saveTimeAds
import com.syrenor.pure.tube.pro.ads.setCheckShowAds
import com.syrenor.pure.tube.pro.service.MusicPlayerRemote

class SearchAdCallback(
    private val model: SearchViewModel,
    private val activity: Activity
) : FullScreenContentCallback() {
    override fun onAdClicked() {
        // Called when a click is recorded for an ad.
        Log.d("AdsTag", "Ad was clicked. full_search")
    }

    override fun onAdDismissedFullScreenContent() {
        // Clears the showing flag first, then resumes music that was paused when the ad opened.
        setCheckShowAds(false)
        if (model.isMusicPlaying) MusicPlayerRemote.play()
        Log.d("AdsTag", "Ad dismissed fullscreen content. full_search ${model.isMusicPlaying}")
        // Called when ad is dismissed.
        // Set the ad reference to null so you don't show the ad a second time.
        model.mInterstitialAd = null
        model.loadInterstitial(activity)
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        // Called when ad fails to show.
        super.onAdFailedToShowFullScreenContent(adError)
        setCheckShowAds(false)
        Log.e("AdsTag", "Ad failed to show fullscreen content. full_search ${model.isMusicPlaying}")
        // Playback is resumed here as well, because a failed show may follow a pause.
        if (model.isMusicPlaying) MusicPlayerRemote.play()
        // Don't forget to set the ad reference to null so you
        // don't show the ad a second time.
        model.mInterstitialAd = null
    }

    override fun onAdImpression() {
        // Called when an impression is recorded for an ad.
        Log.d("AdsTag", "Ad recorded an impression. full_search")
        // Records the time of display, which checkTimeAds uses to space out ads.
        saveTimeAds()
    }

    override fun onAdShowedFullScreenContent() {
        setCheckShowAds(true)
        Log.d("AdsTag", "Ad showed fullscreen content. full_search")
        // Music is paused only when the model marks it as playing, so the resume calls match.
        if (model.isMusicPlaying) MusicPlayerRemote.pause()
        // Called when ad is shown.
    }
}
