/*
 * Maps media-session transport commands (play, pause, seek, next, previous) onto
 * MusicPlayerService methods and logs each one. The session therefore controls playback only
 * through the service, never through the player directly.
 */
package com.syrenor.pure.tube.pro.service

import android.support.v4.media.session.MediaSessionCompat
import android.util.Log

class MediaSessionCallback(private val musicService:MusicPlayerService): MediaSessionCompat.Callback() {
    override fun onPause() {
        super.onPause()
        Log.e("MusicPlayerService", "MusicPlayerService mediaSessionCallback onPause")
        musicService.pause()
    }

    override fun onPlay() {
        super.onPlay()
        Log.e("MusicPlayerService", " mediaSessionCallback onPlay")
        musicService.play()
    }

    override fun onSeekTo(pos: Long) {
        super.onSeekTo(pos)
        Log.e("MusicPlayerService", "mediaSessionCallback onSeekTo: $pos")
        musicService.seekTo(pos)
    }

    override fun onSkipToNext() {
        super.onSkipToNext()
        Log.e("MusicPlayerService", "MusicPlayerService mediaSessionCallback onSkipToNext")
        musicService.nextVideo()
    }

    override fun onSkipToPrevious() {
        super.onSkipToPrevious()
        Log.e("MusicPlayerService", "MusicPlayerService mediaSessionCallback onSkipToPrevious")
        musicService.previousVideo()
    }

    /**
     * The notification's close button: the service stops playing and takes the notification away.
     */
    override fun onStop() {
        super.onStop()
        Log.e("MusicPlayerService", "MusicPlayerService mediaSessionCallback onStop")
        musicService.quit()
    }
}
