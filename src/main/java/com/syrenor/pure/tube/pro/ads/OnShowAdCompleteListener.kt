package com.syrenor.pure.tube.pro.ads

/**
 * Told when the app-open ad is over: shown and closed, failed, or not shown at all.
 */
interface OnShowAdCompleteListener {
    fun onShowAdComplete()
}
