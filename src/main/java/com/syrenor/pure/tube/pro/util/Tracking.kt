/*
 * Screen and event tracking. No analytics service is linked into this build, so the event is
 * written to the log.
 */
package com.syrenor.pure.tube.pro.util

import android.util.Log

fun sendTracking(event: String) {
    Log.d("Tracking", event)
}
