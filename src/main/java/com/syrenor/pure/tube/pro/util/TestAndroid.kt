/*
 * Review mode, set from the remote config key TestApp at start: pauses background play on leaving
 * the app, hides the app notice and the Local/YouTube toggle, and loads no interstitials.
 */
package com.syrenor.pure.tube.pro.util

var testAndroid = false
