/*
 * Stand-in for the Google Mobile Ads SDK (not served by any Maven registry): the members this app
 * calls, with no ad to show. Every load ends in a "no fill" error through the listener.
 */
package com.google.android.gms.ads

open class AdError(val code: Int, val message: String, val domain: String) {
    override fun toString(): String = "AdError(code=$code, message=$message, domain=$domain)"
}

class LoadAdError(code: Int, message: String) : AdError(code, message, AdRequest.DOMAIN)
