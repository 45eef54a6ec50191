package com.syrenor.pure.tube.pro.service

import androidx.media3.exoplayer.ExoPlayer

/**
 * What the player wrapper (EXOPlayManager) offers the service: tracks, speed and transport.
 */
interface PlayerManageAction {
    fun selectTrack(trackVideoModel: TrackVideoModel)
    fun getSelectedSubtitle(): String?
    fun disableSubtitles()
    fun changeSpeed(speed: Float)
    val speed: Float
    fun play()
    fun pause()
    fun seekTo(currentPosition: Long)
    val exoPlayer: ExoPlayer
    fun enableAutoQuality()
}
