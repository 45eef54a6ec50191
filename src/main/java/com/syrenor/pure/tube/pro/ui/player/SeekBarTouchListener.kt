/*
 * Seeks playback only when the user lifts their finger from the seek bar, using the bar's progress
 * as the position; touch start just logs.
 */
package com.syrenor.pure.tube.pro.ui.player

import android.util.Log
import android.widget.SeekBar
import com.syrenor.pure.tube.pro.service.MusicPlayerRemote

class SeekBarTouchListener: SeekBar.OnSeekBarChangeListener {
  override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
  }

  override fun onStartTrackingTouch(seekBar: SeekBar?) {
    Log.e("MusicServiceActivity", "PureTubePlayingFragment onStartTrackingTouch" )
  }

  override fun onStopTrackingTouch(seekBar: SeekBar?) {
    Log.e("MusicServiceActivity", "PureTubePlayingFragment onStopTrackingTouch" )
    // A null seekBar seeks to position 0.
    MusicPlayerRemote.seekTo(seekBar?.progress?.toLong() ?: 0L )
  }
}
