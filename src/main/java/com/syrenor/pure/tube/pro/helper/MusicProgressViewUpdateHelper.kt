package com.syrenor.pure.tube.pro.helper

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.syrenor.pure.tube.pro.service.MusicPlayerRemote

/**
 * Ticks on the main thread while started and hands the player's position and duration to the
 * callback, also while paused (the tap-seek and the seekbar rely on these ticks). Nothing is
 * passed while the duration is unknown, as for a live station.
 */
class MusicProgressViewUpdateHelper(private val callback: Callback) : Handler(Looper.getMainLooper()) {

    fun start() {
        queueNextRefresh(1)
    }

    fun stop() {
        removeMessages(CMD_REFRESH_PROGRESS_VIEWS)
    }

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        if (msg.what == CMD_REFRESH_PROGRESS_VIEWS) {
            queueNextRefresh(refreshProgressViews())
        }
    }

    private fun refreshProgressViews(): Long {
        val player = MusicPlayerRemote.exoPlayer ?: return UPDATE_INTERVAL_PAUSED
        val progress = player.currentPosition
        val total = player.duration
        if (total > 0) {
            callback.onUpdateProgressViews(progress, total)
        }
        if (!player.isPlaying) {
            return UPDATE_INTERVAL_PAUSED
        }
        // Next tick at the next whole second of playback, but not later than the interval.
        val remainingMillis = 1000 - progress % 1000
        return remainingMillis.coerceIn(MIN_INTERVAL, UPDATE_INTERVAL_PLAYING)
    }

    private fun queueNextRefresh(delay: Long) {
        removeMessages(CMD_REFRESH_PROGRESS_VIEWS)
        sendMessageDelayed(obtainMessage(CMD_REFRESH_PROGRESS_VIEWS), delay)
    }

    interface Callback {
        fun onUpdateProgressViews(progress: Long, total: Long)
    }

    companion object {
        private const val CMD_REFRESH_PROGRESS_VIEWS = 1
        private const val MIN_INTERVAL = 20L
        private const val UPDATE_INTERVAL_PLAYING = 500L
        private const val UPDATE_INTERVAL_PAUSED = 500L
    }
}
