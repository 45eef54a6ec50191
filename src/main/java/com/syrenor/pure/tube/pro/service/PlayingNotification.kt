/*
 * Declares the media notification the player service extends: subclasses fill in the metadata and
 * the play state, while the companion holds the channel id and notification id. The constructor
 * already names the channel id, and createNotificationChannel creates the channel under that same
 * id, so both must keep the same constant.
 */
package com.syrenor.pure.tube.pro.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import com.syrenor.pure.tube.pro.R
import com.syrenor.pure.tube.pro.model.VideoItemModel

/**
 * The media notification of the player service; PlayingNotificationImpl24 fills it in.
 */
abstract class PlayingNotification(context: Context) :
    NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID) {

    abstract fun updateMetadata(song: VideoItemModel, onUpdate: () -> Unit)

    abstract fun setPlaying(isPlaying: Boolean)

    companion object {
        const val NOTIFICATION_CHANNEL_ID = "playing_notification"
        // Posting again with this same id replaces the shown notification instead of adding a
        // second one.
        const val NOTIFICATION_ID = 1

        /**
         * Creates the low-importance channel once; later calls find it and do nothing.
         */
        fun createNotificationChannel(context: Context, notificationManager: NotificationManager) {
            if (notificationManager.getNotificationChannel(NOTIFICATION_CHANNEL_ID) == null) {
                val channel = NotificationChannel(
                    NOTIFICATION_CHANNEL_ID,
                    context.getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_LOW
                )
                // These settings take effect only when the channel is first created; once it
                // exists, the null check skips this block, so editing them here does not change a
                // channel already on the device.
                channel.setShowBadge(false)
                channel.enableLights(false)
                channel.enableVibration(false)
                notificationManager.createNotificationChannel(channel)
            }
        }
    }
}
