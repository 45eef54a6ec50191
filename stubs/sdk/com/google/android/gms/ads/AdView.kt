/*
 * Stand-in for the Google Mobile Ads SDK: a banner view that never has an ad; loadAd reports "no
 * fill" to its listener and the view stays empty.
 */
package com.google.android.gms.ads

import android.content.Context
import android.widget.FrameLayout

class AdView(context: Context) : FrameLayout(context) {
    var adUnitId: String = ""
    var adListener: AdListener? = null
    private var size: AdSize? = null

    fun setAdSize(size: AdSize) {
        this.size = size
    }

    fun loadAd(request: AdRequest) {
        AdRequest.noFill { adListener?.onAdFailedToLoad(it) }
    }

    fun destroy() {
        adListener = null
    }
}
