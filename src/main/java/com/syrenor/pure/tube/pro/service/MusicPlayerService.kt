/*
 * The player service: owns the EXOPlayManager, the media session and the playing notification,
 * keeps the current item, the queue and the related videos, and tells the screens what changed
 * through statePlayerService. A video of the site is played from the stream link of its watch
 * page and then gets its details and related videos from the next endpoint; a local file, an
 * episode and a station play from their own URL. Items that start playing go into their history,
 * and positions are kept per item.
 */
package com.syrenor.pure.tube.pro.service

import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.media.session.MediaButtonReceiver
import androidx.media3.common.Player
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.syrenor.pure.tube.pro.api.PlayerApi
import com.syrenor.pure.tube.pro.api.dl.GetLinkYTWeb
import com.syrenor.pure.tube.pro.database.AppDatabase
import com.syrenor.pure.tube.pro.database.PlaylistRepository
import com.syrenor.pure.tube.pro.database.model.VideoTimeData
import com.syrenor.pure.tube.pro.model.StateVideo
import com.syrenor.pure.tube.pro.model.VideoItemModel
import com.syrenor.pure.tube.pro.model.VideoPlayingModel
import com.syrenor.pure.tube.pro.podcast.database.PodcastEpisodeHistory
import com.syrenor.pure.tube.pro.podcast.database.PodcastRepository
import com.syrenor.pure.tube.pro.radio.RadioApiService
import com.syrenor.pure.tube.pro.util.PreferenceUtil
import com.syrenor.pure.tube.pro.util.expandedPlaying
import com.syrenor.pure.tube.pro.util.sleepTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MusicPlayerService : Service(), EXOPlayManager.PlayerCallBack {

    inner class MusicBinder : Binder() {
        val service: MusicPlayerService
            get() = this@MusicPlayerService
    }

    private val musicBind = MusicBinder()
    lateinit var playerManager: EXOPlayManager
        private set
    private lateinit var mediaSession: MediaSessionCompat
    private lateinit var playingNotification: PlayingNotification
    private lateinit var notificationManager: NotificationManager
    private val serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val mainHandler = Handler(Looper.getMainLooper())
    private var loadJob: Job? = null
    private var isForeground = false
    private var isErrorRetried = false
    /** Whether the current item plays once its stream is loaded: as it came, then as last chosen. */
    private var playWhenLoaded = true
    private val playlistRepository by lazy {
        PlaylistRepository(AppDatabase.getDatabase(applicationContext).playlistDao())
    }
    private val podcastRepository by lazy {
        PodcastRepository(AppDatabase.getDatabase(applicationContext).podcastDao())
    }

    /** Every change the screens react to, as one of the strings in the companion. */
    val statePlayerService = MutableLiveData<String>()
    var currentVideo: VideoItemModel? = null
        private set
    var listPlaylistVideo = mutableListOf<VideoItemModel>()
        private set
    private var positionPlaylist = 0
    var statePlaylistPlaying = 0
        private set
    private var idControlPlayAll = ""
    private var isRandom = false
    var titlePlaylist: String? = null
        private set
    var videoDetail: VideoPlayingModel? = null
        private set
    /** The current video's related videos, the next ones when no queue plays, and their continuation. */
    val listVideoRelated = mutableListOf<VideoItemModel>()
    var tokenRelated: String? = null
    var aspectRatio = 1.7777778
        private set
    /** Items played before the current one without a queue, newest last. */
    private val previousVideos = ArrayList<VideoItemModel>()

    val isPlaying: Boolean
        get() = playerManager.isPlaying()

    private val hasQueue: Boolean
        get() = statePlaylistPlaying != 0 && listPlaylistVideo.isNotEmpty()

    val isPreviousVideo: Boolean
        get() = if (hasQueue) positionPlaylist > 0 || PreferenceUtil.isLoopPlaylist else previousVideos.isNotEmpty()

    override fun onCreate() {
        super.onCreate()
        notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        playerManager = EXOPlayManager(this, this)
        mediaSession = MediaSessionCompat(this, "MusicPlayerService").apply {
            setCallback(MediaSessionCallback(this@MusicPlayerService))
            isActive = true
        }
        playingNotification = PlayingNotificationImpl24.from(this, notificationManager, mediaSession)
        updateMediaSessionState()
    }

    override fun onBind(intent: Intent?): IBinder = musicBind

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            // A media button may start the service in the foreground: it must post its
            // notification as such at once.
            Intent.ACTION_MEDIA_BUTTON -> {
                if (currentVideo != null) {
                    postNotification(true)
                }
                MediaButtonReceiver.handleIntent(mediaSession, intent)
            }
            ACTION_QUIT -> quit()
        }
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        currentVideo?.let { saveTime(it) }
        mainHandler.removeCallbacksAndMessages(null)
        serviceScope.cancel()
        mediaSession.isActive = false
        mediaSession.release()
        playerManager.stopPlayback()
        notificationManager.cancel(PlayingNotification.NOTIFICATION_ID)
        super.onDestroy()
    }

    /** Stops playback and takes the notification away (its delete intent and close button). */
    fun quit() {
        pause()
        stopForeground(STOP_FOREGROUND_REMOVE)
        isForeground = false
        notificationManager.cancel(PlayingNotification.NOTIFICATION_ID)
        stopSelf()
    }

    fun playVideo(
        video: VideoItemModel,
        openPlayer: Boolean,
        playlist: List<VideoItemModel>,
        sourcePlay: Int,
        position: Int,
        idControlPlayAll: String,
        isRandom: Boolean
    ) {
        val queue = playlist.toMutableList()
        statePlaylistPlaying = sourcePlay
        this.idControlPlayAll = idControlPlayAll
        this.isRandom = isRandom
        titlePlaylist = null
        positionPlaylist = position.coerceIn(0, (queue.size - 1).coerceAtLeast(0))
        if (isRandom && queue.isNotEmpty()) {
            positionPlaylist = shuffleBehindFirst(queue, positionPlaylist)
        }
        listPlaylistVideo = queue
        if (openPlayer) {
            expandedPlaying = true
        }
        openVideo(video, true)
    }

    /** Moves the item at [index] to the front and shuffles the others behind it; gives its new index. */
    private fun shuffleBehindFirst(queue: MutableList<VideoItemModel>, index: Int): Int {
        val first = queue.removeAt(index)
        queue.shuffle()
        queue.add(0, first)
        return 0
    }

    private fun openVideo(video: VideoItemModel, rememberPrevious: Boolean) {
        currentVideo?.let { previous ->
            saveTime(previous)
            if (rememberPrevious && previous !== video) {
                previousVideos.add(previous)
            }
        }
        loadJob?.cancel()
        // The previous item stops at once, not when the new stream arrives.
        playerManager.exoPlayer.stop()
        currentVideo = video
        videoDetail = null
        listVideoRelated.clear()
        tokenRelated = null
        isErrorRetried = false
        playWhenLoaded = video.isPlaying
        aspectRatio = video.aspectRatio
        postState(UPDATE_VIDEO_VIEW)
        updateMetadata(video)
        loadBitmap(video)
        if (video.isPlaying) {
            addToHistory(video)
        }
        when (video.stateVideo) {
            StateVideo.DEFAULT -> loadJob = serviceScope.launch { loadVideoSite(video) }
            // The directory resolves the station's stream; its own URL is kept as the fallback.
            StateVideo.RADIO -> RadioApiService.getLinkRadio(video.videoId) { url ->
                mainHandler.post {
                    if (currentVideo === video) startMedia(video, url ?: video.channelBrowseId)
                }
            }
            StateVideo.PODCAST -> startMedia(video, video.fileDownload)
            else -> startMedia(video, video.channelBrowseId)
        }
    }

    private fun startMedia(video: VideoItemModel, url: String) {
        playerManager.playMedia(url, playWhenLoaded)
        restoreTime(video)
    }

    private suspend fun loadVideoSite(video: VideoItemModel) {
        val extra = GetLinkYTWeb.getLink(video.videoId)
        if (extra == null) {
            Toast.makeText(this, "Couldn't play this video", Toast.LENGTH_SHORT).show()
            return
        }
        aspectRatio = extra.aspectRatio
        playerManager.playMedia(extra, playWhenLoaded)
        restoreTime(video)
        val result = PlayerApi.getNextVideoApiSuspend(video.videoId, statePlaylistPlaying, idControlPlayAll, positionPlaylist)
        videoDetail = result.videoPlayingModel
        listVideoRelated.addAll(result.nextVideoItems)
        tokenRelated = result.token
        if (statePlaylistPlaying == 1) {
            titlePlaylist = result.playlistTitle
            // The site's playlist becomes the queue with the first answer; later answers keep it.
            if (listPlaylistVideo.isEmpty() && result.playlistItems.isNotEmpty()) {
                val items = result.playlistItems.toMutableList()
                positionPlaylist = items.indexOfFirst { it.videoId == video.videoId }.coerceAtLeast(0)
                if (isRandom) {
                    positionPlaylist = shuffleBehindFirst(items, positionPlaylist)
                }
                listPlaylistVideo = items
            }
        }
        postState(UPDATE_LOAD_MORE)
    }

    private fun playQueueAt(index: Int) {
        positionPlaylist = index
        val video = listPlaylistVideo[index]
        video.isPlaying = true
        openVideo(video, true)
    }

    fun doPlayMusicInPlaylist(video: VideoItemModel, position: Int) {
        val index = listPlaylistVideo.indexOf(video).takeIf { it >= 0 } ?: position
        if (index in listPlaylistVideo.indices) {
            playQueueAt(index)
        }
    }

    /** Shuffles the queue with the current item first. */
    fun randomPlaylistPlaying() {
        if (listPlaylistVideo.isEmpty()) return
        val index = listPlaylistVideo.indexOf(currentVideo)
        if (index >= 0) {
            positionPlaylist = shuffleBehindFirst(listPlaylistVideo, index)
        } else {
            listPlaylistVideo.shuffle()
        }
    }

    /** The next item of the queue (from the start again when looping), else the first related video. */
    fun nextVideo() {
        if (hasQueue) {
            if (positionPlaylist + 1 < listPlaylistVideo.size) {
                playQueueAt(positionPlaylist + 1)
            } else if (PreferenceUtil.isLoopPlaylist) {
                playQueueAt(0)
            }
        } else {
            listVideoRelated.firstOrNull()?.let {
                it.isPlaying = true
                openVideo(it, true)
            }
        }
    }

    fun previousVideo() {
        if (hasQueue) {
            if (positionPlaylist > 0) {
                playQueueAt(positionPlaylist - 1)
            } else if (PreferenceUtil.isLoopPlaylist) {
                playQueueAt(listPlaylistVideo.size - 1)
            }
        } else {
            previousVideos.removeLastOrNull()?.let {
                it.isPlaying = true
                openVideo(it, false)
            }
        }
    }

    /**
     * Plays again from the start after the end, and loads again after an error. A stream still
     * being fetched starts as last chosen.
     */
    fun play() {
        playWhenLoaded = true
        val player = playerManager.exoPlayer
        when (player.playbackState) {
            Player.STATE_ENDED -> player.seekTo(0)
            Player.STATE_IDLE -> player.prepare()
        }
        playerManager.play()
    }

    fun pause() {
        playWhenLoaded = false
        playerManager.pause()
    }

    fun seekTo(pos: Long) {
        playerManager.seekTo(pos)
        updateMediaSessionState()
    }

    fun onUpdateViewReload() {
        if (currentVideo == null) return
        postState(UPDATE_VIDEO_VIEW)
        if (videoDetail != null) {
            postState(UPDATE_LOAD_MORE)
        }
        postState(if (playerManager.exoPlayer.playbackState == Player.STATE_BUFFERING) VIDEO_STATE_BUFFERING else VIDEO_STATE_READY)
        postState(VIDEO_STATE_PLAY_READY)
    }

    /**
     * At the end of an item: the sleep timer set to "end of track" pauses, else the item loops, or
     * the queue goes on (from its start again when looping), or autoplay takes the next related
     * video.
     */
    private fun onVideoEnded() {
        currentVideo?.let { saveTime(it, 0L) }
        when {
            sleepTime == 999 -> {
                sleepTime = -1
                pause()
                postState(VIDEO_STATE_PLAY_READY)
            }
            PreferenceUtil.isLoopOneVideo -> {
                playerManager.seekTo(0)
                playerManager.play()
            }
            hasQueue -> nextVideo()
            PreferenceUtil.isAutoPlayVideo -> nextVideo()
        }
    }

    override fun onTracksChanged() {
        postState(VIDEO_STATE_TRACK_CHANGE)
    }

    override fun onPlayWhenReadyChanged() {
        postState(VIDEO_STATE_PLAY_READY)
        if (!playerManager.exoPlayer.playWhenReady) {
            currentVideo?.let { saveTime(it) }
        }
        updateMediaSessionState()
        postNotification()
    }

    override fun onPlaybackStateChanged(state: Int) {
        when (state) {
            Player.STATE_BUFFERING -> postState(VIDEO_STATE_BUFFERING)
            Player.STATE_READY -> postState(VIDEO_STATE_READY)
            Player.STATE_ENDED -> onVideoEnded()
        }
        updateMediaSessionState()
        postNotification()
    }

    /** A link of the site that stopped working is fetched again once, and playback goes on where it was. */
    override fun onPlayerError() {
        val video = currentVideo ?: return
        if (video.stateVideo != StateVideo.DEFAULT || isErrorRetried) return
        isErrorRetried = true
        val position = playerManager.currentPosition
        loadJob?.cancel()
        loadJob = serviceScope.launch {
            val extra = GetLinkYTWeb.getLink(video.videoId) ?: return@launch
            playerManager.playMedia(extra, true)
            playerManager.seekTo(position)
        }
    }

    private fun postState(state: String) {
        Log.d("MusicPlayerService", "postState: $state")
        statePlayerService.value = state
    }

    private fun addToHistory(video: VideoItemModel) {
        serviceScope.launch(Dispatchers.IO) {
            try {
                when (video.stateVideo) {
                    StateVideo.DEFAULT -> playlistRepository.addMusicToHistory(video.toVideoRoom())
                    StateVideo.MUSIC_LOCAL, StateVideo.VIDEO_LOCAL ->
                        video.toMusicLocalData()?.let { playlistRepository.addMusicToHistoryLocal(it) }
                    StateVideo.RADIO -> playlistRepository.addRadioToHistory(video.toRadio().toData())
                    StateVideo.PODCAST -> podcastRepository.insertPodcastEpisodeHistory(video.toEpisodeHistory())
                }
            } catch (e: Exception) {
                Log.e("MusicPlayerService", "addToHistory: $e")
            }
        }
    }

    /** The episode behind a podcast item, read from the slots PodcastEpisodeModel.toMusic fills. */
    private fun VideoItemModel.toEpisodeHistory() = PodcastEpisodeHistory(
        videoId, name, publishedTime, channelThumbnail, putDate, fileDownload, thumbnail, length,
        channelTitle, shortViewCount, channelBrowseId
    )

    /** Keeps where the item is (a live station has no position; one played to its end starts again). */
    private fun saveTime(
        video: VideoItemModel,
        time: Long = if (playerManager.exoPlayer.playbackState == Player.STATE_ENDED) 0L else playerManager.currentPosition
    ) {
        if (video.stateVideo == StateVideo.RADIO || video.videoId.isEmpty()) return
        serviceScope.launch(Dispatchers.IO) {
            try {
                playlistRepository.insertVideoTimeData(VideoTimeData(video.videoId, time))
            } catch (e: Exception) {
                Log.e("MusicPlayerService", "saveTime: $e")
            }
        }
    }

    /** Goes on where the item was left, if it was left before its end. */
    private fun restoreTime(video: VideoItemModel) {
        if (video.stateVideo == StateVideo.RADIO || video.videoId.isEmpty()) return
        serviceScope.launch {
            val time = try {
                withContext(Dispatchers.IO) { playlistRepository.getVideoTimeData(video.videoId)?.time }
            } catch (e: Exception) {
                null
            }
            if (time != null && time > 0 && currentVideo === video) {
                playerManager.seekTo(time)
            }
        }
    }

    private fun loadBitmap(video: VideoItemModel) {
        if (video.bitmap != null || video.thumbnail.isEmpty()) return
        Glide.with(applicationContext).asBitmap().load(video.thumbnail)
            .into(object : CustomTarget<Bitmap>(THUMBNAIL_SIZE, THUMBNAIL_SIZE) {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    video.bitmap = resource
                    if (currentVideo === video) {
                        updateMetadata(video)
                        postState(UPDATE_VIDEO_VIEW)
                    }
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }

    private fun updateMetadata(video: VideoItemModel) {
        mediaSession.setMetadata(
            MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, video.name)
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, video.channelTitle)
                .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, video.bitmap)
                .build()
        )
        postNotification()
    }

    /**
     * The session must publish its state and actions, or it ignores the play/pause key of the
     * notification and of headsets.
     */
    private fun updateMediaSessionState() {
        mediaSession.setPlaybackState(
            PlaybackStateCompat.Builder()
                .setActions(MEDIA_SESSION_ACTIONS)
                .setState(
                    if (isPlaying) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED,
                    playerManager.currentPosition,
                    playerManager.speed
                )
                .build()
        )
    }

    /** In the foreground while playing; when paused the notification stays and can be swiped away. */
    private fun postNotification(foreground: Boolean = isPlaying) {
        val video = currentVideo ?: return
        playingNotification.setPlaying(isPlaying)
        playingNotification.updateMetadata(video) {
            val notification = playingNotification.build()
            if (foreground) {
                startForeground(
                    PlayingNotification.NOTIFICATION_ID,
                    notification,
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
                )
                isForeground = true
            } else {
                if (isForeground) {
                    stopForeground(STOP_FOREGROUND_DETACH)
                    isForeground = false
                }
                notificationManager.notify(PlayingNotification.NOTIFICATION_ID, notification)
            }
        }
    }

    companion object {
        const val ACTION_QUIT = "com.syrenor.pure.tube.pro.quitservice"
        const val VIDEO_STATE_READY = "com.syrenor.pure.tube.pro.video.state.ready"
        const val VIDEO_STATE_BUFFERING = "com.syrenor.pure.tube.pro.video.state.buffering"
        const val VIDEO_STATE_PLAY_READY = "com.syrenor.pure.tube.pro.video.state.play.ready"
        const val VIDEO_STATE_TRACK_CHANGE = "com.syrenor.pure.tube.pro.video.state.track.change"
        const val UPDATE_VIDEO_VIEW = "com.syrenor.pure.tube.pro.update.video.view"
        const val UPDATE_LOAD_MORE = "com.syrenor.pure.tube.pro.update.load.more"
        private const val THUMBNAIL_SIZE = 512
        private const val MEDIA_SESSION_ACTIONS = PlaybackStateCompat.ACTION_PLAY or
                PlaybackStateCompat.ACTION_PAUSE or PlaybackStateCompat.ACTION_PLAY_PAUSE or
                PlaybackStateCompat.ACTION_SKIP_TO_NEXT or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or
                PlaybackStateCompat.ACTION_SEEK_TO or PlaybackStateCompat.ACTION_STOP
    }
}
