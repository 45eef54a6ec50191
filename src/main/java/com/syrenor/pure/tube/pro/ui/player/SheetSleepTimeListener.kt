/*
 * Applies a sleep-timer choice from a sheet to the host MainActivity, then writes a matching label
 * into the settings view's clock text.
 */
package com.syrenor.pure.tube.pro.ui.player

import android.util.Log
import com.syrenor.pure.tube.pro.R
import com.syrenor.pure.tube.pro.databinding.BottomSettingViewBinding
import com.syrenor.pure.tube.pro.ui.MainActivity
import com.syrenor.pure.tube.pro.util.sleepTime

class SheetSleepTimeListener(
  private val fragment: PureTubePlayingFragment,
  private val settingView: BottomSettingViewBinding
) : OnDataPassSleepTime {

  override fun onSleep(time: Int) {
    // The cast throws ClassCastException under any other activity, and requireActivity throws if
    // the fragment is detached.
    val activity = fragment.requireActivity() as MainActivity

    Log.e("SheetSleepTime", "onSleep: $time")
    // -1 turns the timer off, 999 stops at the end of the track
    if (time != -1 && time != 999) {
      activity.startSleep(time)
    } else {
      activity.cancelSleep()
    }
    // The label uses the same sentinels: 999 gives end-of-track, -1 gives off, and any other
    // value, such as 15, gives the imported sleepTime value plus "minutes", not the time argument.
    val label =
      when {
        time != -1 -> {
          when {
            time != 999 -> {
              "$sleepTime " + fragment.getString(R.string.minutes)
            }
            else -> {
              fragment.getString(R.string.end_of_track)
            }
          }
        }
        else -> {
          fragment.getString(R.string.off)
        }
      }
    
   settingView.tvClock.text =label
  }
}
