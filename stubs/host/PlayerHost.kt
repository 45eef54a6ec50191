/*
 * The host's part for playback, for the start command and the tests (not part of the app): what a
 * device gives the player and Robolectric lacks.
 * - Decoders: a MediaCodec decoder for each audio and video format the player may meet, handing
 *   its input on as output (nothing is heard or seen, but the player runs as on a device).
 * - ClockAudioTrack: an AudioTrack that plays its frames at the speed of the clock, so the
 *   position moves as the (Robolectric) clock advances; Robolectric's own plays them all at once.
 *   A test or the start command names it: @Config(shadows = [ClockAudioTrack::class]).
 * - The player service, built and registered with the application, so that bindService hands its
 *   binder as a device does.
 * - HostMediaSession / HostMediaController: a controller's media button reaches its session's
 *   callback, as the device's session service passes it on (Robolectric drops it). Named with
 *   @Config(shadows = [...]) like ClockAudioTrack.
 */
package localserver

import android.app.Application
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.media.AudioTrack
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.media.session.MediaController
import android.media.session.MediaSession
import android.media.session.MediaSessionManager
import android.os.Process
import android.os.SystemClock
import android.view.KeyEvent
import androidx.media3.common.MimeTypes
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import org.robolectric.shadows.ShadowMediaController
import org.robolectric.shadows.ShadowMediaSession

object PlayerHost {
    private const val BUFFER_SIZE = 512 * 1024
    private val MIME_TYPES = listOf(
        MimeTypes.AUDIO_AAC, MimeTypes.AUDIO_MPEG, MimeTypes.AUDIO_OPUS, MimeTypes.AUDIO_VORBIS,
        MimeTypes.AUDIO_FLAC, MimeTypes.VIDEO_H264, MimeTypes.VIDEO_H265, MimeTypes.VIDEO_VP8,
        MimeTypes.VIDEO_VP9, MimeTypes.VIDEO_AV1, MimeTypes.VIDEO_MP4V
    )

    /** Registers the decoders (Robolectric forgets them after each test). */
    fun installDecoders() {
        for (mime in MIME_TYPES) {
            // the player creates its codec by name, and the shadow looks the name up
            ShadowMediaCodec.addDecoder(
                "host.decoder.$mime",
                ShadowMediaCodec.CodecConfig(BUFFER_SIZE, BUFFER_SIZE) { input, output ->
                    // whole PCM frames only (the audio sink reads its output sample by sample)
                    input.limit(input.limit() - input.remaining() % 24)
                    output.put(input)
                }
            )
            val format = MediaFormat().apply { setString(MediaFormat.KEY_MIME, mime) }
            ShadowMediaCodecList.addCodec(
                MediaCodecInfoBuilder.newBuilder()
                    .setName("host.decoder.$mime")
                    .setCapabilities(
                        MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                            .setMediaFormat(format)
                            .setIsEncoder(false)
                            .setProfileLevels(arrayOf())
                            .apply {
                                if (MimeTypes.isVideo(mime)) {
                                    setColorFormats(intArrayOf(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible))
                                }
                            }
                            .build()
                    )
                    .build()
            )
        }
        // The player keeps the decoders it looked up once, also those it did not find.
        MediaCodecUtil.clearDecoderInfoCache()
    }

    /**
     * Builds the player service (.service.MusicPlayerService) and registers its binder for
     * bindService; the caller destroys it at the end (the remote lets it go when the last activity
     * unbinds). The class is looked up by name, so this file builds before the service does.
     */
    fun registerService(app: Application = RuntimeEnvironment.getApplication()): ServiceController<out Service> {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName("${app.packageName}.service.MusicPlayerService") as Class<Service>
        val controller = Robolectric.buildService(type).create()
        val binder = controller.get().onBind(Intent(app, type))
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, type), binder)
        return controller
    }
}

/** An AudioTrack whose playback head moves with the clock over the frames written to it. */
@Implements(AudioTrack::class)
class ClockAudioTrack : ShadowAudioTrack() {
    @RealObject
    private lateinit var track: AudioTrack
    private var playedFrames = 0L
    private var startedAt = -1L

    @Implementation
    override fun play() {
        super.play()
        if (startedAt < 0) startedAt = SystemClock.elapsedRealtime()
    }

    @Implementation
    protected fun native_pause() {
        playedFrames = headFrames()
        startedAt = -1L
    }

    @Implementation
    override fun flush() {
        super.flush()
        playedFrames = 0L
        if (startedAt >= 0) startedAt = SystemClock.elapsedRealtime()
    }

    @Implementation
    override fun getPlaybackHeadPosition(): Int = headFrames().toInt()

    /** Frames played so far: those the clock allows, but no more than were written. */
    private fun headFrames(): Long {
        val written = super.getPlaybackHeadPosition().toLong()
        if (startedAt < 0) return minOf(playedFrames, written)
        val now = SystemClock.elapsedRealtime()
        val byClock = playedFrames + (now - startedAt) * track.sampleRate / 1000
        if (byClock <= written) return byClock
        // Ran dry: it waits at the end of what was written and goes on from there.
        playedFrames = written
        startedAt = now
        return written
    }
}

/** A media session the host knows by its token, so that its controllers' buttons can reach it. */
@Implements(MediaSession::class)
class HostMediaSession : ShadowMediaSession() {
    @RealObject
    private lateinit var session: MediaSession

    /** Asked once as the session is made (MediaSessionCompat), so the host learns it then. */
    @Implementation
    protected fun getSessionToken(): MediaSession.Token {
        sessions.add(session)
        return MediaSession::class.java.getDeclaredField("mSessionToken").apply { isAccessible = true }.get(session) as MediaSession.Token
    }

    companion object {
        val sessions = mutableSetOf<MediaSession>()
    }
}

/** Hands a media button to the controller's session, as the session service does on a device. */
@Implements(MediaController::class)
class HostMediaController : ShadowMediaController() {
    @RealObject
    private lateinit var controller: MediaController

    @Implementation
    protected fun dispatchMediaButtonEvent(event: KeyEvent): Boolean {
        val session = HostMediaSession.sessions.lastOrNull { it.sessionToken == controller.sessionToken } ?: return false
        val caller = MediaSessionManager.RemoteUserInfo(RuntimeEnvironment.getApplication().packageName, Process.myPid(), Process.myUid())
        MediaSession::class.java.getDeclaredMethod("dispatchMediaButton", caller.javaClass, Intent::class.java)
            .apply { isAccessible = true }
            .invoke(session, caller, Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, event))
        return true
    }
}
