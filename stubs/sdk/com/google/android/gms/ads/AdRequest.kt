/*
 * Stand-in for the Google Mobile Ads SDK: an ad request (carries nothing here).
 */
package com.google.android.gms.ads

import android.os.Handler
import android.os.Looper

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }

    companion object {
        const val DOMAIN = "com.google.android.gms.ads"
        const val ERROR_CODE_NO_FILL = 3

        private val main by lazy { Handler(Looper.getMainLooper()) }

        /** Tells the caller, later on the main thread as the SDK does, that no ad was found. */
        internal fun noFill(report: (LoadAdError) -> Unit) {
            main.post { report(LoadAdError(ERROR_CODE_NO_FILL, "No ad to show.")) }
        }
    }
}
