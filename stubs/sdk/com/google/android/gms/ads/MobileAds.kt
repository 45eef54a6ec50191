/*
 * Stand-in for the Google Mobile Ads SDK: start-up of the SDK (nothing to start here).
 */
package com.google.android.gms.ads

import android.content.Context

object MobileAds {
    @JvmStatic
    fun initialize(context: Context) {
    }
}
