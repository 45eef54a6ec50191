/*
 * Spacing of the full-screen ads: the time of the last one shown, and the interval from remote
 * config (DELTA_FULL_ADS, in seconds) that must pass before the next.
 */
package com.syrenor.pure.tube.pro.ads

import com.syrenor.pure.tube.pro.util.PreferenceUtil

private var timeShowAds = 0L

/** Records that a full-screen ad was seen now (called on its impression). */
fun saveTimeAds() {
    timeShowAds = System.currentTimeMillis()
}

/** True when the full-screen ad interval has passed since the last ad. */
fun checkTimeAds(): Boolean =
    System.currentTimeMillis() - timeShowAds >= PreferenceUtil.deltaFullAds * 1000
