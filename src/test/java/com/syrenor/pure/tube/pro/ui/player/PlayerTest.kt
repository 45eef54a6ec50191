/*
 * Runs real playback end to end under Robolectric. PlayerHost installs the decoders and registers
 * the music service, a shadowed audio track follows the clock, and the media session and
 * controller are shadowed too. MainActivity's player fragment, mini player and notification are
 * then operated as a user would. setUp resets the database singleton, the sleep timer, the
 * expanded flag and four playback preferences, then waits for MusicPlayerRemote to report the
 * service connected, which every test depends on. The player works on its own threads, so
 * waitUntil alternates advancing the main looper's clock with short real sleeps, and finishItem
 * seeks near an item's end instead of playing it through. Results are read from the requests the
 * local server saw, the player state, the repositories and the views.
 */
package com.syrenor.pure.tube.pro.ui.player

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.media3.common.Player
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.syrenor.pure.tube.pro.App
import com.syrenor.pure.tube.pro.R
import com.syrenor.pure.tube.pro.database.AppDatabase
import com.syrenor.pure.tube.pro.database.PlaylistRepository
import com.syrenor.pure.tube.pro.local.model.MusicLocalModel
import com.syrenor.pure.tube.pro.model.VideoItemModel
import com.syrenor.pure.tube.pro.podcast.database.PodcastRepository
import com.syrenor.pure.tube.pro.podcast.model.PodcastEpisodeModel
import com.syrenor.pure.tube.pro.radio.model.RadioFMModel
import com.google.android.material.tabs.TabLayout
import com.syrenor.pure.tube.pro.service.MusicPlayerRemote
import com.syrenor.pure.tube.pro.service.PlayingNotification
import com.syrenor.pure.tube.pro.ui.MainActivity
import com.syrenor.pure.tube.pro.util.PreferenceUtil
import com.syrenor.pure.tube.pro.util.expandedPlaying
import com.syrenor.pure.tube.pro.util.sleepTime
import kotlinx.coroutines.runBlocking
import localserver.ClockAudioTrack
import localserver.Host
import localserver.HostMediaController
import localserver.HostMediaSession
import localserver.PlayerHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * Playback through the main screen and its player panel, with the local server behind and the
 * host's decoders and clock-driven audio track.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ClockAudioTrack::class, HostMediaSession::class, HostMediaController::class])
class PlayerTest {
    private val server = Host.server
    /**
     * Created by PlayerHost.registerService in setUp and destroyed last in tearDown.
     */
    private lateinit var service: ServiceController<out Service>
    private lateinit var main: ActivityController<MainActivity>
    /**
     * Lazy, so it binds to the database created after setUp has cleared INSTANCE.
     */
    private val playlists by lazy { PlaylistRepository(AppDatabase.getDatabase(App.context).playlistDao()) }
    /**
     * Throws until the service has created its player, which is why setUp waits for the connection
     * first.
     */
    private val exo get() = MusicPlayerRemote.exoPlayer!!
    /**
     * The expanded player panel, looked up on every access so each read sees the current fragment.
     */
    private val screen
        get() = main.get().supportFragmentManager.findFragmentById(R.id.playerFragmentContainer) as PureTubePlayingFragment

    @Before
    fun setUp() {
        // Each test starts from an empty database and the players' default settings, with the
        // origins at this server (another test may have moved them).
        Host.pointSettingsAt(server.origin)
        AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        // -1 is the timer-off value; the sleep timer test expects it again after the timer fires.
        sleepTime = -1
        expandedPlaying = false
        PreferenceUtil.isLoopOneVideo = false
        PreferenceUtil.isLoopPlaylist = false
        // Autoplay, both loops and audio-only are stored preferences, so a test that turns one on
        // would change how later tests end their items.
        PreferenceUtil.isAutoPlayVideo = false
        PreferenceUtil.isOnlyMusic = false
        // Decoders and the service must exist before the activity is set up, so the activity can
        // connect to the service while it starts.
        PlayerHost.installDecoders()
        service = PlayerHost.registerService()
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        waitUntil { MusicPlayerRemote.isServiceConnected }
    }

    @After
    fun tearDown() {
        // The activity goes through its lifecycle down to destroy before the service is destroyed.
        main.pause().stop().destroy()
        service.destroy()
    }

    /** Runs the clock in small steps, giving the player's threads time, until [done]. */
    private fun waitUntil(timeoutMs: Long = 30_000, done: () -> Boolean) {
        // The timeout is measured in wall-clock time, not looper time. A 30 000 ms limit allows
        // about 30 real seconds, whatever the looper has been advanced by.
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // Each round moves the main looper 10 ms forward and then sleeps 5 ms, so posted
            // callbacks run and the player's threads get real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(5)
        }
    }

    /**
     * Compared with ===, so this waits for the very object passed to playVideo, not an equal copy.
     */
    private fun playing(video: VideoItemModel) =
        waitUntil { MusicPlayerRemote.currentVideo === video && MusicPlayerRemote.isPlaying }

    /** Plays on from close to the end of the current item until [done]. */
    private fun finishItem(done: () -> Boolean) {
        // Seeking needs a known duration, which is only set once the item has loaded.
        waitUntil { exo.duration > 0 }
        // For a 5000 ms item this seeks to 4700, leaving 300 ms to play. For items shorter than
        // 300 ms the target is held at 0.
        MusicPlayerRemote.seekTo((exo.duration - 300).coerceAtLeast(0))
        waitUntil(done = done)
    }

    /**
     * performClick returns true only when a click listener handled it, so a button without a
     * listener fails here.
     */
    private fun click(id: Int) = assertTrue(screen.requireView().requireViewById<View>(id).performClick())

    /**
     * Builds new objects on every call, so two calls give equal but not identical videos.
     */
    private fun videos(): List<VideoItemModel> = VIDEO_IDS.map {
        VideoItemModel(it, "Video $it", "", "", "", "", "", "", "", 0)
    }

    /**
     * True if any request the local server saw contains path, query strings included.
     */
    private fun requested(path: String) = server.seen.any { it.contains(path) }

    /**
     * The stream check uses the path of the URI the player is actually loading.
     */
    private fun streamRequested() = requested(exo.currentMediaItem!!.localConfiguration!!.uri.path!!)

    @Test
    fun aVideoFromTheRelatedListPlaysFromTheServerAndGoesIntoHistory() {
        MusicPlayerRemote.playVideo(videos()[0])
        val list = screen.requireView().requireViewById<RecyclerView>(R.id.rcv_video_playing)
        waitUntil { (list.adapter?.itemCount ?: 0) > 0 && list.findViewHolderForAdapterPosition(0) != null }
        // Taken as the item the first row shows, and compared by identity when it plays.
        val related = MusicPlayerRemote.musicService!!.listVideoRelated[0]
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        playing(related)
        assertTrue(requested("v=${related.videoId}"))
        assertTrue(streamRequested())
        val position = exo.currentPosition
        // Progress of 200 ms beyond the position read before shows the stream is really playing.
        waitUntil { exo.currentPosition > position + 200 }
        // The played video has to become the first entry of the history playlist.
        waitUntil { runBlocking { playlists.getPlaylist(AppDatabase.HISTORY_PLAYLIST) }?.musicList?.firstOrNull()?.videoId == related.videoId }
    }

    @Test
    fun nextAndPreviousGoThroughTheQueue() {
        val queue = stations().take(3).map { it.toMusic() }
        MusicPlayerRemote.playVideo(queue[0], true, queue, 2, 0, "queue")
        playing(queue[0])
        click(R.id.btn_next_radio)
        playing(queue[1])
        click(R.id.btn_next_radio)
        playing(queue[2])
        click(R.id.btn_pre_radio)
        playing(queue[1])
        assertTrue(streamRequested())
    }

    @Test
    fun theEndOfAnItemLoopsItOrGoesOnThroughTheQueueOrTheRelatedVideos() {
        val queue = stations().take(3).map { it.toMusic() }
        // Nothing set: the last item of the queue stays at its end.
        MusicPlayerRemote.playVideo(queue[2], true, queue, 2, 2, "queue")
        playing(queue[2])
        // Without either loop, the last queue item ends and stays current.
        finishItem { exo.playbackState == Player.STATE_ENDED }
        assertTrue(MusicPlayerRemote.currentVideo === queue[2])

        // The loop button: the last item of the queue goes on with the first.
        click(R.id.btnLoop)
        assertTrue(PreferenceUtil.isLoopPlaylist)
        // Resumes from the ended state, so the next end shows whether the loop now wraps to the
        // first item.
        MusicPlayerRemote.play()
        finishItem { MusicPlayerRemote.currentVideo === queue[0] }
        playing(queue[0])
        click(R.id.btnLoop)

        // Loop one: the item starts again after its end.
        PreferenceUtil.isLoopOneVideo = true
        var ends = 0
        // Counts every transition into STATE_ENDED from here on.
        exo.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                if (state == Player.STATE_ENDED) ends++
            }
        })
        // Done once the item has ended at least once and is playing again, while still being the
        // same item.
        finishItem { ends > 0 && exo.isPlaying }
        assertTrue(MusicPlayerRemote.currentVideo === queue[0])
        PreferenceUtil.isLoopOneVideo = false

        // Autoplay goes on with the first related video.
        click(R.id.btn_auto_play)
        assertTrue(PreferenceUtil.isAutoPlayVideo)
        MusicPlayerRemote.playVideo(videos()[1])
        // The related list is read only after the video's detail has loaded.
        waitUntil { MusicPlayerRemote.videoDetail != null }
        val related = MusicPlayerRemote.musicService!!.listVideoRelated[0]
        finishItem { MusicPlayerRemote.currentVideo === related }
        playing(related)
    }

    @Test
    fun aVideoPlayedToItsEndStartsAgainAndOneLeftMidwayKeepsItsPlace() {
        // The first two of the three videos.
        val (ended, left) = videos()
        MusicPlayerRemote.playVideo(ended)
        playing(ended)
        finishItem { exo.playbackState == Player.STATE_ENDED }
        MusicPlayerRemote.playVideo(left)
        playing(left)
        // Leaves the second video after more than 800 ms, so it has a place worth keeping.
        waitUntil { exo.currentPosition > 800 }
        // A new object for the first video, so playing() waits for this call rather than the
        // earlier play.
        val again = videos()[0]
        MusicPlayerRemote.playVideo(again)
        playing(again)
        waitUntil { exo.currentPosition > 200 }
        // The video that had ended plays again from near the start. A resume at its old end would
        // have left the position beyond 1500 ms or the state not READY.
        assertTrue(exo.playbackState == Player.STATE_READY && exo.currentPosition < 1500)
        // The 800 ms place of the video left midway must be stored in its time record.
        waitUntil { (runBlocking { playlists.getVideoTimeData(left.videoId) }?.time ?: 0) > 800 }
    }

    @Test
    fun theSleepTimerPausesAfterItsMinutesOrAtTheEndOfTheTrack() {
        val queue = stations().take(2).map { it.toMusic() }
        MusicPlayerRemote.playVideo(queue[0])
        playing(queue[0])
        openSleepTimer()
        val list = sleepTimer().requireViewById<ListView>(R.id.listView)
        // The first choice: one minute.
        list.performItemClick(list.adapter.getView(0, null, list), 0, 0)
        assertEquals(1, sleepTime)
        // 61 seconds of looper time passes the minute, so the timer fires without waiting in real
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        waitUntil { !exo.playWhenReady }
        // After firing, the timer returns to the off value.
        assertEquals(-1, sleepTime)

        // At the end of the track the queue does not go on.
        MusicPlayerRemote.playVideo(queue[0], true, queue, 2, 0, "queue")
        playing(queue[0])
        openSleepTimer()
        sleepTimer().requireViewById<View>(R.id.btn_end_of_track).performClick()
        // The end-of-track button stores 999, distinct from any minute count chosen in the list.
        assertEquals(999, sleepTime)
        // With that timer, the first of two queued items ends paused, the queue does not advance,
        // and the timer is cleared.
        finishItem { exo.playbackState == Player.STATE_ENDED && !exo.playWhenReady }
        assertTrue(MusicPlayerRemote.currentVideo === queue[0])
        assertEquals(-1, sleepTime)
    }

    private fun openSleepTimer() {
        click(R.id.btnClockMusic)
        // The sheet's view exists only after the fragment transaction has run, so the test waits
        // for it before reading it.
        waitUntil { screen.childFragmentManager.findFragmentByTag("SheetSleepTime")?.view != null }
    }

    private fun sleepTimer() = screen.childFragmentManager.findFragmentByTag("SheetSleepTime")!!.requireView()

    @Test
    fun theFavouriteButtonAddsAndRemovesTheItem() {
        val station = stations()[0].toMusic()
        MusicPlayerRemote.playVideo(station)
        playing(station)
        click(R.id.btn_favorite)
        // The repository is polled because the favourite write finishes asynchronously.
        waitUntil { runBlocking { playlists.checkMusicInPlaylist(AppDatabase.FAVORITE_PLAYLIST, station.videoId) } }
        click(R.id.btn_favorite)
        waitUntil { !runBlocking { playlists.checkMusicInPlaylist(AppDatabase.FAVORITE_PLAYLIST, station.videoId) } }
    }

    @Test
    fun theMiniPlayerShowsTheItemPlaysAndPausesAndOpensThePanel() {
        val station = stations()[0].toMusic()
        MusicPlayerRemote.playVideo(station)
        playing(station)
        // The mini player is a separate fragment of MainActivity, outside the player panel.
        val mini = main.get().supportFragmentManager.findFragmentById(R.id.miniPlayerFragment)!!.requireView()
        assertEquals(station.name, mini.requireViewById<TextView>(R.id.tvTitleMini).text.toString())
        // Pausing from the mini player clears playWhenReady.
        mini.requireViewById<View>(R.id.btnPlayMini).performClick()
        waitUntil { !exo.playWhenReady }
        // Tapping the mini player's body expands the bottom sheet that holds the panel.
        mini.performClick()
        waitUntil { main.get().bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED }
    }

    private fun stations(): List<RadioFMModel> {
        var found: List<RadioFMModel>? = null
        // The search answers through a callback, so the result is polled until it has arrived.
        com.syrenor.pure.tube.pro.radio.RadioApiService.searchRadioByHome(0) { found = it }
        waitUntil { found != null }
        return found!!
    }

    @Test
    fun aLocalFileAStationAndAnEpisodeStartFromTheirOwnUrl() {
        // Copies the server's clip into app storage, so the item plays from a local file URI.
        val file = File(App.context.filesDir, "clip.mp3").apply { writeBytes(File("stubs/server/clip.mp3").readBytes()) }
        // Id 7 is what the local history check below looks for.
        val local = MusicLocalModel(7L, "Clip", file.toURI().toString(), "Me", 2000L, file.length(), 0L, "", true).toMusic()
        MusicPlayerRemote.playVideo(local)
        playing(local)
        // A local file is played from its own URI, not through the server.
        assertEquals(file.toURI().toString(), exo.currentMediaItem!!.localConfiguration!!.uri.toString())
        waitUntil { runBlocking { playlists.getPlaylistLocal(AppDatabase.LOCAL_HISTORY_PLAYLIST) }?.musicList?.any { it.id == 7L } == true }

        val station = stations()[0]
        MusicPlayerRemote.playVideo(station.toMusic(), true, listOf(station.toMusic()), 2, 0, "stations")
        waitUntil { MusicPlayerRemote.isPlaying && MusicPlayerRemote.currentVideo?.videoId == station.id }
        // A station's stream address is fetched from the server per station id before playback.
        assertTrue(requested("/json/url/${station.id}"))
        assertTrue(streamRequested())
        // Stations go into the radio history playlist, separate from the video history.
        waitUntil { runBlocking { playlists.getPlaylistRadio(AppDatabase.RADIO_HISTORY_PLAYLIST) }?.radioList?.any { it.radioId == station.id } == true }

        // The episode's audio URL points at the local server, so the request can be checked below.
        val episode = PodcastEpisodeModel(
            "ep1", "Episode", "", "", "", "${server.origin}/podcast/audio/1002/1.mp3", "", "", "", "Host", "${server.origin}/podcast/feed/1002"
        ).toMusic()
        MusicPlayerRemote.playVideo(episode)
        playing(episode)
        assertTrue(requested("/podcast/audio/1002/1.mp3"))
        val podcasts = PodcastRepository(AppDatabase.getDatabase(App.context).podcastDao())
        // Episodes are recorded in the podcast repository's history, not in the playlists.
        waitUntil { runBlocking { podcasts.getHistoryPodcast() }.any { it.idPodcast == "ep1" } }
    }

    /** Sends a notification's PendingIntent and hands the service what Android starts it with. */
    private fun deliver(intent: PendingIntent) {
        intent.send()
        shadowOf(Looper.getMainLooper()).idle()
        // the last start (the remote started the service before, without an action)
        service.withIntent(generateSequence { shadowOf(main.get().application).nextStartedService }.last()).startCommand(0, 1)
    }

    @Test
    fun theNotificationShowsTheItemAndItsButtonsPlayPauseGoOnAndQuit() {
        val queue = stations().take(2).map { it.toMusic() }
        MusicPlayerRemote.playVideo(queue[0], true, queue, 2, 0, "queue")
        playing(queue[0])
        val manager = shadowOf(App.context.getSystemService(NotificationManager::class.java))
        // A function rather than a value, because the notification is rebuilt as playback changes
        // and its actions with it.
        val notification = { manager.getNotification(PlayingNotification.NOTIFICATION_ID) }
        assertEquals(queue[0].name, notification().extras.getString(Notification.EXTRA_TITLE))
        // The three actions, in order: previous, play/pause, next.
        val (previous, playPause, next) = notification().actions
        assertEquals(App.context.getString(R.string.action_previous), previous.title)
        assertEquals(App.context.getString(R.string.action_next), next.title)
        deliver(playPause.actionIntent)
        waitUntil { !exo.playWhenReady }
        // Play/pause is read again from the new notification, since the paused one carries a
        // different action.
        deliver(notification().actions[1].actionIntent)
        playing(queue[0])
        deliver(next.actionIntent)
        playing(queue[1])
        deliver(notification().deleteIntent)
        waitUntil { !exo.playWhenReady }
        // After the delete intent, the notification with that id has been removed.
        assertEquals(null, notification())
    }

    @Test
    fun theSettingsOpenTheTrackChoiceForQualityAndCaptions() {
        val video = videos()[0]
        MusicPlayerRemote.playVideo(video)
        playing(video)
        // Both settings buttons must open the track selection dialog, with the matching tab first.
        for ((button, title) in listOf(R.id.btn_quality to R.string.quality, R.id.btn_caption to R.string.caption)) {
            click(R.id.btn_setting)
            // The settings dialog is the latest dialog, and its quality or caption button opens
            // the track choice.
            ShadowDialog.getLatestDialog().requireViewById<View>(button).performClick()
            waitUntil { screen.childFragmentManager.fragments.any { it is TrackSelectionDialog && it.view != null } }
            val dialog = screen.childFragmentManager.fragments.first { it is TrackSelectionDialog } as TrackSelectionDialog
            val tabs = dialog.requireView().requireViewById<TabLayout>(R.id.track_selection_dialog_tab_layout)
            assertEquals(main.get().getString(title), tabs.getTabAt(0)!!.text.toString())
            dialog.requireView().requireViewById<View>(R.id.track_selection_dialog_ok_button).performClick()
            // OK has to dismiss the dialog, so the next round starts with no track dialog present.
            waitUntil { screen.childFragmentManager.fragments.none { it is TrackSelectionDialog } }
        }
    }

    @Test
    fun thePipButtonEntersPictureInPictureAndHidesTheController() {
        val video = videos()[0]
        MusicPlayerRemote.playVideo(video)
        playing(video)
        val controller = screen.requireView().requireViewById<View>(R.id.video_controller)
        // The controller may have hidden itself; tapping the player frame brings it back before
        // the pip button is clicked.
        if (controller.visibility != View.VISIBLE) click(R.id.frame_player)
        assertEquals(View.VISIBLE, controller.visibility)
        click(R.id.btn_pip)
        assertTrue(main.get().isInPictureInPictureMode)
        // What Android calls once the window is in picture-in-picture.
        main.get().onPictureInPictureModeChanged(true, main.get().resources.configuration)
        // On entering picture-in-picture, the controller is hidden but keeps its space.
        assertEquals(View.INVISIBLE, controller.visibility)
    }

    companion object {
        /**
         * Video ids the local server knows; videos() turns each into a VideoItemModel.
         */
        private val VIDEO_IDS = listOf("pastaBasics", "breadAtHome", "quickSoup01")
    }
}
