/*
 * Stand-in for the Google Mobile Ads SDK: a banner size in dp.
 */
package com.google.android.gms.ads

import android.content.Context

class AdSize(val width: Int, val height: Int) {
    companion object {
        /** The anchored adaptive banner for [width] dp: about a sixth of it, 50 to 90 dp high. */
        @JvmStatic
        fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int) =
            AdSize(width, (width / 6).coerceIn(50, 90))
    }
}
