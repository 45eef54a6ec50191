/*
 * Wraps one ExoPlayer and its DefaultTrackSelector so callers can play a URL, switch tracks,
 * change speed and seek, while player events are passed on through PlayerCallBack. The player and
 * selector are built once, in the init block. The player listener rebuilds the subtitle and
 * audio-language lists on every track change and then notifies the callback. playMedia(extra)
 * stores the preferred audio language and clears the one-shot flag before loading, so the next
 * track change can pick that language once per item. stopPlayback releases the player for good.
 */
package com.syrenor.pure.tube.pro.service

import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import com.syrenor.pure.tube.pro.ads.checkShowAds
import com.syrenor.pure.tube.pro.api.ResultYTExtra
import com.syrenor.pure.tube.pro.util.PreferenceUtil

class EXOPlayManager(
    val context: Context,
    val callback: PlayerCallBack
) : PlayerManageAction {
    /**
     * Rebuilt in onTracksChanged. Each entry keeps its track group, format and index within the
     * group, which selectTrack needs.
     */
    var listSubtitle = mutableListOf<TrackVideoModel>()
    /**
     * Holds one entry per audio track with a non-empty language, so two tracks in the same
     * language give duplicate entries.
     */
    var listAudioLanguage = mutableListOf<String>()
    /**
     * Declared before the init block, so it already exists when the player is built with it there.
     */
    private val trackSelector: DefaultTrackSelector = DefaultTrackSelector(context)
    private val simpleExoPlayer: ExoPlayer
    /**
     * Set from the extra on each playMedia(extra) call. It is matched against track languages with
     * a substring test, not equality.
     */
    var audioTrackDefault = ""
    /**
     * One-shot guard that limits the default audio pick to one per media item. playMedia(extra)
     * resets it.
     */
    private var isSelectDefault = false
    /**
     * Returns -1 in two cases: before the selector has mapped any tracks (null mapped info), or
     * when no renderer handles video. Otherwise it returns the first video renderer's index.
     */
    private fun getVideoRendererIndex(): Int {
        val trackSelectorInfo = trackSelector.currentMappedTrackInfo ?: return -1
        Log.e("EXOPlayManager", "getVideoRendererIndex: $trackSelectorInfo")
        for (i in 0 until trackSelectorInfo.rendererCount) {
            Log.e(
                "EXOPlayManager",
                "getVideoRendererIndex trackSelectorInfo: ${trackSelectorInfo.getRendererType(i)}"
            )
            if (trackSelectorInfo.getRendererType(i) == C.TRACK_TYPE_VIDEO) {
                Log.e("EXOPlayManager", "getVideoRendererIndex getRendererType: $i")
                return i
            }
        }

        return -1
    }


    /**
     * Pins one track of one group. setOverrideForType replaces any override already set for that
     * track type, so picking a new audio track drops the old audio override. The track's type is
     * enabled again, as disableSubtitles turns the text type off.
     */
    override fun selectTrack(trackVideoModel: TrackVideoModel) {
        val parameters = trackSelector.buildUponParameters()
            .setTrackTypeDisabled(trackVideoModel.trackGroup.type, false)
            .setOverrideForType(
                TrackSelectionOverride(trackVideoModel.trackGroup, trackVideoModel.index)
            )
        trackSelector.setParameters(parameters)
    }

    /**
     * onTracksChanged fires again after the override this method applies. Without the guard, every
     * later track event would reapply the default and undo a user's choice.
     */
    private fun selectTrackAudioDefault(trackVideo: TrackVideoModel) {
        if (isSelectDefault)
            return
        isSelectDefault = true
        selectTrack(trackVideo)
        Log.e("onTracksChanged", "selectTrackAudioDefault : $trackVideo")
    }

    /**
     * Scans the current tracks and returns the language of the first selected text track. It
     * returns "Unknown" when that format has no language, and null when no text track is selected.
     */
    override fun getSelectedSubtitle(): String? {
        val tracks = simpleExoPlayer.currentTracks
        tracks.groups.forEach { group ->
            if (group.mediaTrackGroup.type == C.TRACK_TYPE_TEXT) {
                for (i in 0 until group.mediaTrackGroup.length) {
                    if (group.isTrackSelected(i)) {
                        val format = group.mediaTrackGroup.getFormat(i)
                        return format.language ?: "Unknown"
                    }
                }
            }
        }
        return null
    }

    /**
     * Removes text overrides and turns the text type off, so the selector's defaults pick no
     * subtitle either.
     */
    override fun disableSubtitles() {
        val parameters = trackSelector.parameters.buildUpon()
            .clearOverridesOfType(C.TRACK_TYPE_TEXT)
            .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true)
            .build()
        trackSelector.setParameters(parameters)
    }

    /**
     * Pitch stays at 1.0. For example, speed 1.5 plays 50% faster at the original pitch.
     */
    override fun changeSpeed(speed: Float) {
        simpleExoPlayer.playbackParameters = PlaybackParameters(speed, 1.0f)
    }

    override val speed: Float
        get() = simpleExoPlayer.playbackParameters.speed


    fun isPlaying(): Boolean {
        return simpleExoPlayer.isPlaying
    }

    override fun play() {
        simpleExoPlayer.play()
    }

    override fun pause() {
        simpleExoPlayer.pause()
    }

    override fun seekTo(currentPosition: Long) {
        simpleExoPlayer.seekTo(currentPosition)
    }

    val currentPosition: Long
        get() = simpleExoPlayer.currentPosition


    val duration: Long
        get() = simpleExoPlayer.duration


    override val exoPlayer: ExoPlayer
        get() = simpleExoPlayer

    /**
     * Removing video overrides lets the selector choose video quality adaptively again.
     */
    override fun enableAutoQuality() {
        val builder =
            trackSelector.buildUponParameters()
                .clearOverridesOfType(C.TRACK_TYPE_VIDEO)

        trackSelector.setParameters(builder)
    }

    init {

        val audioAttributes = AudioAttributes.Builder()
            .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
            .build()
        // Passing true with the audio attributes makes the player handle audio focus itself.
        // Decoder fallback lets it try another decoder when the first one fails to initialize.
        simpleExoPlayer = ExoPlayer.Builder(context)
            .setTrackSelector(trackSelector)
            .setRenderersFactory(DefaultRenderersFactory(context).setEnableDecoderFallback(true))
            .setAudioAttributes(
                audioAttributes,
                true
            )
            .build()

        simpleExoPlayer.addListener(object : Player.Listener {

            override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
                super.onPlayWhenReadyChanged(playWhenReady, reason)
                callback.onPlayWhenReadyChanged()
            }

            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                Log.e("EXOPlayManager", "Player.Listener onPlayerError: $playbackState")
                callback.onPlaybackStateChanged(playbackState)
            }

            // Only a bad HTTP status is passed to the callback. Network failures and all other
            // errors show a toast and pause locally.
            override fun onPlayerError(error: PlaybackException) {
                super.onPlayerError(error)
                Log.e("EXOPlayManager", "Player.Listener onPlayerError: $error")
                when (error.errorCode) {
                    PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS -> {
                        // Xử lý lỗi server trả về mã HTTP không hợp lệ
                        callback.onPlayerError()
                    }

                    PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED -> {
                        // Xử lý lỗi không có kết nối mạng
                        Toast.makeText(context, "Kiểm tra kết nối mạng của bạn", Toast.LENGTH_SHORT)
                            .show()
                        pause()
                    }
                    else -> {
                        // Xử lý các lỗi khác
                        Toast.makeText(context, "Đã xảy ra lỗi khi phát video", Toast.LENGTH_SHORT)
                            .show()
                        pause()
                    }
                }
            }

            // Both lists are cleared first, so they always reflect only the latest tracks. The
            // callback runs last, after both lists are complete.
            override fun onTracksChanged(tracks: Tracks) {
                super.onTracksChanged(tracks)
                listSubtitle.clear()
                listAudioLanguage.clear()
                for (group in tracks.groups) {
                    for (j in 0 until group.length) {
                        if (group.type == C.TRACK_TYPE_TEXT) {
                            val format = group.getTrackFormat(j)
                            Log.e(
                                "onTracksChanged",
                                "Player.Listener onTracksChanged: TRACK_TYPE_TEXT"
                            )

                            listSubtitle.add(TrackVideoModel(group.mediaTrackGroup, format, j))
                        } else if (group.type == C.TRACK_TYPE_AUDIO) {
                            val format = group.getTrackFormat(j)
                            val language = format.language
                            if (!language.isNullOrEmpty()) {
                                listAudioLanguage.add(language)
                                if (language.contains(audioTrackDefault)) {
                                    Log.e(
                                        "onTracksChanged",
                                        "Player.Listener onTracksChanged language: $audioTrackDefault"
                                    )
                                }
                                // Matches when the track's language is a substring of the stored
                                // default. For example, default "en-US" matches a track tagged
                                // "en", but default "en" does not match a track tagged "en-US".
                                if (audioTrackDefault.contains(language)) {
                                    Log.e(
                                        "onTracksChanged",
                                        "Player.Listener onTracksChanged audioTrackDefault : $audioTrackDefault"
                                    )
                                    selectTrackAudioDefault(
                                        TrackVideoModel(
                                            group.mediaTrackGroup,
                                            format,
                                            j
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
                callback.onTracksChanged()
            }

        })
    }

    /**
     * The default language and the reset flag are set before loading, so the track change caused
     * by the new item already sees them. The audio link is used instead of the video link when the
     * only-music preference is on.
     */
    fun playMedia(extra: ResultYTExtra, isPlaying: Boolean = true) {
        Log.e("playHistoryVideo", "playMedia isPlaying: $isPlaying")
        audioTrackDefault = extra.audioTrackLanguageDefault
        isSelectDefault = false
        playMedia(
            if (PreferenceUtil.isOnlyMusic) extra.linkAudio else extra.linkVideo,
            isPlaying
        )
    }

    /**
     * setMediaItem replaces whatever was loaded before. While checkShowAds is true, the player
     * stays paused even if isPlaying is true.
     */
    fun playMedia(url: String, isPlaying: Boolean = true) {
        val mediaItem = MediaItem.fromUri(url)
        simpleExoPlayer.setMediaItem(mediaItem)
        simpleExoPlayer.prepare()

        if (checkShowAds()) {
            simpleExoPlayer.pause()
        } else if (isPlaying)
            simpleExoPlayer.play()
        else
            simpleExoPlayer.pause()
    }

    /**
     * Release is final for this ExoPlayer instance, and the class has no way to build a new one.
     */
    fun stopPlayback() {
        simpleExoPlayer.stop()
        simpleExoPlayer.release()
    }

    /**
     * onPlayerError is called only for ERROR_CODE_IO_BAD_HTTP_STATUS.
     */
    interface PlayerCallBack {
        fun onTracksChanged()
        fun onPlayWhenReadyChanged()
        fun onPlaybackStateChanged(state: Int)
        fun onPlayerError()
    }
}
