/*
 * The screens' handle on the player service: binds and unbinds it for each activity, keeps the
 * bound service and forwards every call to it. While no service is bound, reads give empty values
 * and commands do nothing.
 */
package com.syrenor.pure.tube.pro.service

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.media3.exoplayer.ExoPlayer
import com.syrenor.pure.tube.pro.model.VideoItemModel
import com.syrenor.pure.tube.pro.model.VideoPlayingModel
import java.util.WeakHashMap

object MusicPlayerRemote {
    var musicService: MusicPlayerService? = null
        private set

    private val mConnectionMap = WeakHashMap<Context, ServiceBinder>()
    private val noEvents = MutableLiveData<String>()

    /**
     * Starts the service (so playback outlives the activity) and binds it. The service is stored
     * before the caller's connection hears of it, so the caller can use the remote at once.
     */
    fun bindToService(context: Context, callback: ServiceConnection): ServiceToken? {
        val realActivity = (context as? Activity)?.parent ?: context
        val contextWrapper = ContextWrapper(realActivity)
        val intent = Intent(contextWrapper, MusicPlayerService::class.java)
        try {
            contextWrapper.startService(intent)
        } catch (e: IllegalStateException) {
            Log.e("MusicPlayerRemote", "bindToService startService: $e")
        }
        val binder = ServiceBinder(callback)
        if (contextWrapper.bindService(intent, binder, Context.BIND_AUTO_CREATE)) {
            mConnectionMap[contextWrapper] = binder
            return ServiceToken(contextWrapper)
        }
        return null
    }

    fun unbindFromService(token: ServiceToken?) {
        if (token == null) {
            return
        }
        val mContextWrapper = token.mWrappedContext
        val mBinder = mConnectionMap.remove(mContextWrapper) ?: return
        mContextWrapper.unbindService(mBinder)
        if (mConnectionMap.isEmpty()) {
            musicService = null
        }
    }

    class ServiceBinder internal constructor(private val mCallback: ServiceConnection?) :
        ServiceConnection {

        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            val binder = service as MusicPlayerService.MusicBinder
            musicService = binder.service
            mCallback?.onServiceConnected(className, service)
        }

        override fun onServiceDisconnected(className: ComponentName) {
            mCallback?.onServiceDisconnected(className)
            musicService = null
        }
    }

    class ServiceToken(var mWrappedContext: ContextWrapper)

    val isServiceConnected: Boolean
        get() = musicService != null

    /**
     * The service's events as strings (MusicPlayerService.VIDEO_STATE_* and UPDATE_*).
     */
    val statePlayerService: LiveData<String>
        get() = musicService?.statePlayerService ?: noEvents

    val currentVideo: VideoItemModel?
        get() = musicService?.currentVideo

    val isPlaying: Boolean
        get() = musicService?.isPlaying == true

    val exoPlayer: ExoPlayer?
        get() = musicService?.playerManager?.exoPlayer

    /**
     * Plays [music]. With a [playlist] it becomes the queue ([sourcePlay] 2), started at
     * [position] and shuffled behind the first item when [isRandom]; [sourcePlay] 1 plays the
     * site's playlist [idControlPlayAll], whose items arrive with the video's details. [openPlayer]
     * opens the player panel.
     */
    fun playVideo(
        music: VideoItemModel,
        openPlayer: Boolean = true,
        playlist: List<VideoItemModel> = emptyList(),
        sourcePlay: Int = 0,
        position: Int = 0,
        idControlPlayAll: String = "",
        isRandom: Boolean = false
    ) {
        musicService?.playVideo(music, openPlayer, playlist, sourcePlay, position, idControlPlayAll, isRandom)
    }

    fun play() {
        musicService?.play()
    }

    fun pause() {
        musicService?.pause()
    }

    fun playAndPause() {
        if (isPlaying) pause() else play()
    }

    fun nextVideo() {
        musicService?.nextVideo()
    }

    fun previousVideo() {
        musicService?.previousVideo()
    }

    fun seekTo(position: Long) {
        musicService?.seekTo(position)
    }

    fun changeSpeed(speed: Float) {
        musicService?.playerManager?.changeSpeed(speed)
    }

    var speedPlayer: Float
        get() = musicService?.playerManager?.speed ?: 1f
        set(value) = changeSpeed(value)

    val aspectRatio: Double
        get() = musicService?.aspectRatio ?: 1.7777778

    val videoDetail: VideoPlayingModel?
        get() = musicService?.videoDetail

    val listSubtitle: List<TrackVideoModel>
        get() = musicService?.playerManager?.listSubtitle ?: emptyList()

    val selectedSubtitle: String?
        get() = musicService?.playerManager?.getSelectedSubtitle()

    val listAudioLanguage: List<String>
        get() = musicService?.playerManager?.listAudioLanguage ?: emptyList()

    fun selectTrack(trackVideoModel: TrackVideoModel) {
        musicService?.playerManager?.selectTrack(trackVideoModel)
    }

    fun disableSubtitles() {
        musicService?.playerManager?.disableSubtitles()
    }

    /**
     * A new list on every read, so a list adapter sees a shuffled queue as a change.
     */
    val listPlaylistVideo: List<VideoItemModel>
        get() = musicService?.listPlaylistVideo?.toList() ?: emptyList()

    /**
     * 0 without a queue, else the source the queue came from (1 the site's playlist, 2 a list).
     */
    val statePlaylistPlaying: Int
        get() = musicService?.statePlaylistPlaying ?: 0

    val titlePlaylist: String?
        get() = musicService?.titlePlaylist

    val isPreviousVideo: Boolean
        get() = musicService?.isPreviousVideo == true

    fun randomPlaylistPlaying() {
        musicService?.randomPlaylistPlaying()
    }

    fun doPlayMusicInPlaylist(video: VideoItemModel, position: Int) {
        musicService?.doPlayMusicInPlaylist(video, position)
    }

    /**
     * Sends the current item's events again, so screens that were away catch up.
     */
    fun onUpdateViewReload() {
        musicService?.onUpdateViewReload()
    }
}
