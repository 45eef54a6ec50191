/*
 * Applies a sleep-timer choice to the host MainActivity with the same -1 and 999 sentinels as the
 * sheet listener, then calls the fragment's setUpTimeAlarm.
 */
package com.syrenor.pure.tube.pro.ui.player

import android.util.Log
import com.syrenor.pure.tube.pro.ui.MainActivity

class RadioSleepTimeListener (
  private val fragment: PureTubePlayingFragment
) : OnDataPassSleepTime {

  override fun onSleep(time: Int) {
    val activity = fragment.requireActivity() as MainActivity

    Log.e("SheetSleepTime", "onSleep: $time")
    // -1 turns the timer off, 999 stops at the end of the track
    if (time != -1 && time != 999) {
      activity.startSleep(time)
    } else {
      activity.cancelSleep()
    }
    // Runs after startSleep or cancelSleep, so it sees the updated timer state.
    fragment.setUpTimeAlarm()
  }
}
