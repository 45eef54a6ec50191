/*
 * State shared by the ad code and the screens: the ad network chosen by remote config, whether a
 * full-screen ad is on screen (the player keeps paused meanwhile), and the start to skip when the
 * main screen comes back from an ad.
 */
package com.syrenor.pure.tube.pro.ads

enum class AdsChoice {
    NO_ADS,
    GOOGLE
}

private var adsChoice = AdsChoice.GOOGLE
private var showingAds = false

/** Set from the remote config key AdsChoice at start. */
fun setStateAdsChoice(choice: AdsChoice) {
    adsChoice = choice
}

fun getStateAdsChoice(): AdsChoice = adsChoice

fun setCheckShowAds(isShowing: Boolean) {
    showingAds = isShowing
}

/** True while a full-screen ad is on screen. */
fun checkShowAds(): Boolean = showingAds

/**
 * Set before a full-screen ad is shown: the main screen's next onStart is its return from the ad,
 * which refreshes nothing and shows no notice.
 */
var skipNextOnStart = false
