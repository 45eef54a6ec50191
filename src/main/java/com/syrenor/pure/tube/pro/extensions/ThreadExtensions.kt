/*
 * Runs a block on the main thread from any thread (view models and network callbacks).
 */
package com.syrenor.pure.tube.pro.extensions

import android.os.Handler
import android.os.Looper

private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

fun runOnUiThread(block: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
}
