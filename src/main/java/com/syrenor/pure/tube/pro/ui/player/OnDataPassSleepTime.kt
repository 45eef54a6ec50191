package com.syrenor.pure.tube.pro.ui.player

/**
 * Hears the sleep-timer choice of SheetSleepTime: minutes, 999 for the end of the track, -1 off.
 */
interface OnDataPassSleepTime {
    fun onSleep(time: Int)
}
