/*
 * Builds the media-style playback notification for the music player service. The constructor sets
 * a tap intent that opens MainActivity and a dismiss intent that sends ACTION_QUIT to the service.
 * It adds previous, play-pause and next buttons routed through media-button intents, plus a stop
 * button when VersionUtils.hasS() is true. setPlaying swaps the play-pause button in place, and
 * updateMetadata fills text and artwork before running its callback. Instances come from the
 * companion's from, which creates the notification channel first.
 */
package com.syrenor.pure.tube.pro.service

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.media.session.MediaButtonReceiver

import com.syrenor.pure.tube.pro.R
import com.syrenor.pure.tube.pro.model.VideoItemModel
import com.syrenor.pure.tube.pro.ui.MainActivity
import com.syrenor.pure.tube.pro.util.VersionUtils

@RequiresApi(Build.VERSION_CODES.N)
@SuppressLint("RestrictedApi")
class PlayingNotificationImpl24(val context: MusicPlayerService, mediaSessionToken: MediaSessionCompat.Token)
	: PlayingNotification(context) {

	init {
		val action = Intent(context, MainActivity::class.java)
		action.putExtra("EXPAND_PANEL", false)
		action.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
		// SINGLE_TOP reuses a MainActivity already on top instead of stacking another, and
		// NEW_TASK is needed because the intent starts from a service context.
		val clickIntent =
			PendingIntent.getActivity(
				context, 0, action,
				PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
			)

		val componentName = ComponentName(context, MusicPlayerService::class.java)
		val intent = Intent(MusicPlayerService.ACTION_QUIT)
		intent.component = componentName
		// Swiping the notification away sends ACTION_QUIT to MusicPlayerService.
		val deleteIntent =
			PendingIntent.getService(
				context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
			)

		// Build the media control actions
		val playAction = buildPlayAction(true)
		val prevAction = NotificationCompat.Action(
			R.drawable.p_pre_music, context.getString(R.string.action_previous),
			MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)
		)

		val nextAction = NotificationCompat.Action(
			R.drawable.p_next_music, context.getString(R.string.action_next),
			MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_SKIP_TO_NEXT)
		)

		val removeAction = NotificationCompat.Action(
			R.drawable.ic_close, context.getString(R.string.action_cancel),
			MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_STOP)
		)

		// Set the notification builder properties
		setSmallIcon(R.drawable.appstore)
		setContentIntent(clickIntent)
		setDeleteIntent(deleteIntent)
		setShowWhen(false)
		addAction(prevAction)
		// Keep this order: setPlaying replaces index 1, so play-pause must stay the second action
		// added.
		addAction(playAction)
		addAction(nextAction)
		if (VersionUtils.hasS()) {
			addAction(removeAction)
		}

		val numberOfActions = mActions.size
		Log.d("PlayingNotification", "Number of actions: ${mActions.size}")
		// Compact view takes at most the first three indices. With the stop action there are 4
		// actions, giving [0,1,2], so stop appears only in the expanded view. Without it, the 3
		// actions also give [0,1,2].
		val visibleActions = (0 until numberOfActions).take(3).toIntArray()
		setStyle(
			androidx.media.app.NotificationCompat.MediaStyle()
				.setMediaSession(mediaSessionToken)
				.setShowActionsInCompactView(*visibleActions)
		)

		// Public visibility lets the full controls show on the lock screen.
		setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
	}

	companion object {
		fun from(
			context: MusicPlayerService,
			notificationManager: NotificationManager,
			mediaSession: MediaSessionCompat
		): PlayingNotification {
			// The channel must exist before the builder is created and posted.
			createNotificationChannel(context, notificationManager)
			return PlayingNotificationImpl24(context, mediaSession.sessionToken)
		}
	}

	/**
	 * isPlaying true shows the pause icon because tapping would pause. Both states send the same
	 * ACTION_PLAY_PAUSE.
	 */
	private fun buildPlayAction(isPlaying: Boolean): NotificationCompat.Action {
		val playButtonResId = if (isPlaying) R.drawable.p_pause else R.drawable.p_play_arrow

		return NotificationCompat.Action.Builder(
			playButtonResId,
			context.getString(R.string.action_play_pause),
			MediaButtonReceiver.buildMediaButtonPendingIntent(
				context, PlaybackStateCompat.ACTION_PLAY_PAUSE
			)
		).build()
	}

	/**
	 * Request code 0 is shared, but PendingIntent matching includes the intent action, so each
	 * action string gets its own PendingIntent.
	 */
	private fun retrievePlaybackAction(action: String): PendingIntent {
		val componentName = ComponentName(context, MusicPlayerService::class.java)
		val intent = Intent(action)
		intent.component = componentName
		return PendingIntent.getService(
			context, 0, intent,
			PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
		)
	}

	/**
	 * Only the builder's action list changes here, so the notification must be built and posted
	 * again to show the new icon.
	 */
	override fun setPlaying(isPlaying: Boolean) {
		// Replace the play button action (second action) to match the current playback state
		mActions.set(1, buildPlayAction(isPlaying))
	}


	override fun updateMetadata(song: VideoItemModel, onUpdate: () -> Unit) {
		setContentTitle(song.name)
		setContentText(song.channelTitle)
		setSubText(song.getBodyText())

		// Falls back to the app icon when the video has no bitmap.
		setLargeIcon(song.bitmap ?: BitmapFactory.decodeResource(context.resources, R.drawable.appstore))
		// Runs after all fields are set, so the callback can post the updated notification.
		onUpdate()
	}

}
