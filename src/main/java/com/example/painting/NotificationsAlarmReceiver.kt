/*
 * Turns an alarm broadcast into a posted notification. The extras choose between a back-in-game
 * reminder (type 1) and a picture-drawing reminder (type 0). Each branch either yields a pair of
 * notification id and builder, or null when a needed extra or the preview file is missing. The
 * final step posts the pair through NotificationManager, so a missing or unknown type posts
 * nothing.
 */
package com.example.painting

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.navigation.NavDeepLinkBuilder
import com.YovoGames.paintinganimals.R
import com.example.painting.activities.MainActivity
import java.io.File

class NotificationsAlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val extras = intent.extras
        extras?.let {
            // A missing type defaults to -1, which falls to the else branch and posts nothing.
            val notificationType = it.getInt("notification_type_extra_key", -1)
            val notificationBuilderWithId = when (notificationType) {
                1 -> {
                    val dayOfLocalAppInBackground =
                        it.getInt("back_in_game_day_extra_key", -1)
                    // The day extra becomes the notification id, so a later reminder with the same
                    // day replaces the earlier one.
                    if (dayOfLocalAppInBackground != -1) {
                        // On Android O and later the builder targets "reminder_channel", which
                        // must already exist for the notification to show.
                        val notificationBuilder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            NotificationCompat.Builder(context, "reminder_channel")
                        } else {
                            @Suppress("DEPRECATION")
                            NotificationCompat.Builder(context)
                        }
                        notificationBuilder.setSmallIcon(R.drawable.notification_icon)
                        notificationBuilder.setContentTitle(context.getString(R.string.back_in_game_reminder_title))
                        notificationBuilder.setContentText(context.getString(R.string.back_in_game_reminder_text))
                        val mainIntent = Intent(context, MainActivity::class.java)
                        // NEW_TASK is required when starting an activity from a receiver's
                        // context, and CLEAR_TASK makes MainActivity start in a fresh task.
                        mainIntent.flags =
                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        notificationBuilder.setContentIntent(PendingIntent.getActivity(
                            context,
                            0,
                            mainIntent,
                            PendingIntent.FLAG_IMMUTABLE
                        ))
                        notificationBuilder.setAutoCancel(true)
                        dayOfLocalAppInBackground to notificationBuilder
                    } else null
                }
                0 -> {
                    val pictureDrawingType =
                        it.getString("painting_mode_extra_key")
                    if (pictureDrawingType != null) {
                        val pictureId = it.getInt("picture_id_extra_key", -1)
                        if (pictureId != -1) {
                            val picturePreviewFilePath =
                                it.getString("picture_preview_file_path_extra_key")
                            // The preview image is read from this path further down, so a missing
                            // file cancels this notification.
                            if (picturePreviewFilePath != null && File(picturePreviewFilePath).exists()) {
                                val notificationBuilder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    NotificationCompat.Builder(context, "reminder_channel")
                                } else {
                                    @Suppress("DEPRECATION")
                                    NotificationCompat.Builder(context)
                                }
                                notificationBuilder.setSmallIcon(R.drawable.notification_icon)
                                notificationBuilder.setContentTitle(context.getString(R.string.picture_drawing_reminder_title))
                                notificationBuilder.setContentText(context.getString(R.string.picture_drawing_reminder_text))
                                // The back stack is MainActivity, then the selection menu with the
                                // mode, then the Draw or Paint screen with the picture id. Any
                                // other mode string stops at the selection menu.
                                val deepLinkBuilder = NavDeepLinkBuilder(context)
                                deepLinkBuilder.setComponentName(
                                    ComponentName(context, MainActivity::class.java)
                                )
                                deepLinkBuilder.setGraph(R.navigation.navigation_graph)
                                val selectionArgs = Bundle()
                                selectionArgs.putString("painting_mode_extra_key", pictureDrawingType)
                                deepLinkBuilder.addDestination(R.id.complexPictureSelectionMenuActivity, selectionArgs)
                                when (pictureDrawingType) {
                                    "Draw" -> {
                                        val pictureArgs = Bundle()
                                        pictureArgs.putInt("picture_id_extra_key", pictureId)
                                        deepLinkBuilder.addDestination(R.id.drawModeActivity, pictureArgs)
                                    }
                                    "Paint" -> {
                                        val pictureArgs = Bundle()
                                        pictureArgs.putInt("picture_id_extra_key", pictureId)
                                        deepLinkBuilder.addDestination(R.id.paintModeActivity, pictureArgs)
                                    }
                                }
                                deepLinkBuilder.createPendingIntent()
                                notificationBuilder.setContentIntent(deepLinkBuilder.createPendingIntent())
                                notificationBuilder.setAutoCancel(true)
                                val pictureBitmap =
                                    BitmapFactory.decodeFile(picturePreviewFilePath)
                                val style = NotificationCompat.BigPictureStyle()
                                style.bigPicture(pictureBitmap)
                                // The cast picks the Bitmap overload; a null large icon hides the
                                // icon while the notification is expanded.
                                style.bigLargeIcon(null as Bitmap?)
                                style.setBigContentTitle(
                                    context.getString(
                                        R.string.picture_drawing_reminder_title
                                    )
                                )
                                style.setSummaryText(
                                    context.getString(
                                        R.string.picture_drawing_reminder_summary_text
                                    )
                                )
                                notificationBuilder.setStyle(style)
                                // The picture id serves as the notification id, so picture 5
                                // always posts as id 5 and replaces any earlier notification with
                                // that id.
                                pictureId to notificationBuilder
                            } else null
                        } else null
                    } else null
                }
                else -> null
            }

            // A notification is posted only when a builder was produced and the notification
            // service is available.
            notificationBuilderWithId?.let { it ->
                (context.getSystemService(Context.NOTIFICATION_SERVICE)
                        as NotificationManager?)
                    ?.notify(
                        it.first,
                        it.second.build()
                    )
            }
        }
    }
}
