/*
 * Builds the app's ongoing playback notification and registers the channel it is posted on. Call
 * setupChannels before showing a notification from newPlaybackNotification, because the builder
 * targets the playback channel ID. Tapping the notification opens MainActivity through a
 * PendingIntent whose flags are chosen per SDK level.
 */
package com.zallavan.common

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.zallavan.R
import com.zallavan.model.AudioTrack
import com.zallavan.view.activity.MainActivity

object AppNotification {

    object ChannelIDs {
        const val playback = "com.zallavan.notification.channel.playback"
    }

    /**
     * Generally notifications appear as per their [NotificationChannel] represented by read [ChannelIDs] values.
     */
    fun setupChannels(context: Context) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        notificationManager.createNotificationChannel(
            NotificationChannel(
                ChannelIDs.playback,
                "Playback",
                NotificationManager.IMPORTANCE_DEFAULT,
            )
        )
    }

    fun newPlaybackNotification(context: Context, track: AudioTrack): Notification {
        // Request code 0 with FLAG_UPDATE_CURRENT means every call reuses one PendingIntent and
        // overwrites its intent data.
        val pendingIntent = PendingIntent.getActivity(
            context,
            0,
            Intent(context, MainActivity::class.java).apply {
                // ACTION_MAIN with CATEGORY_LAUNCHER mirrors the launcher's own intent for
                // MainActivity.
                action = Intent.ACTION_MAIN
                addCategory(Intent.CATEGORY_LAUNCHER)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            },
            getIntentFlag()
        )

        return NotificationCompat.Builder(context, ChannelIDs.playback).apply {
            setContentIntent(pendingIntent)
            setSmallIcon(R.mipmap.ic_launcher)
            setTicker(track.title)
            // Ongoing keeps the user from swiping the notification away while it is shown.
            setOngoing(true)
            setContentTitle(track.title)
            setContentText(track.genre)
        }.build()
    }


    /**
     * From Android 12 (S) a PendingIntent must state its mutability or creation throws, so only
     * older versions omit FLAG_MUTABLE.
     */
    private fun getIntentFlag(): Int =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
}
