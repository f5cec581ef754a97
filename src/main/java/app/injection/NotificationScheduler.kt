/*
 * Sets wake-up alarms that deliver broadcasts to NotificationsAlarmReceiver. Constructing the
 * class at once schedules one alarm per id in NotificationIds: the first fires 24 hours from now
 * and each later one a day after the previous. scheduleResumeReminder sets a single alarm two
 * hours out that carries the painting's mode, id and preview path. Both paths schedule only below
 * API 24 or when notifications are enabled. createReminderChannel registers the reminder channel
 * on API 26 and above, and the constructor does not call it.
 */
package app.injection

import android.app.Activity
import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import app.editor.state.PaintingMode
import com.YovoGames.paintinganimals.R
import com.example.painting.NotificationsAlarmReceiver
import java.util.Calendar

class NotificationScheduler(context: Activity) {

    /**
     * Kept as a Context and used for the Intents, PendingIntents and color lookup.
     */
    val context: Context = context
    val notificationManager: NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    val alarmManager =
        context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    init {
        for (i in NotificationIds.ids.indices) {
            val id = NotificationIds.ids[i]
            // areNotificationsEnabled needs API 24, so older devices schedule without checking.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || notificationManager.areNotificationsEnabled()) {
                val intent =
                    Intent(this.context, NotificationsAlarmReceiver::class.java)
                // Type 1 separates these daily alarms from the resume reminder, which sends type
                // 0.
                intent.putExtra("notification_type_extra_key", 1)
                intent.putExtra("back_in_game_day_extra_key", id)
                // Each id gives its day its own PendingIntent, so the seven alarms do not replace
                // each other.
                val pendingIntent = PendingIntent.getBroadcast(
                    this.context,
                    id,
                    intent,
                    PendingIntent.FLAG_IMMUTABLE
                )
                // One reminder per day, (i + 1) days from now
                val notificationDateTime = Calendar.getInstance()
                notificationDateTime.setTimeInMillis(System.currentTimeMillis())
                // For example, i = 0 gives 24 hours and i = 6 gives 168 hours, counted as elapsed
                // time from now.
                notificationDateTime.add(Calendar.HOUR, (i + 1) * 24)

                // Cancelling first removes any alarm still pending from an earlier construction,
                // so each new scheduler restarts the countdown.
                alarmManager.cancel(pendingIntent)
                alarmManager.set(
                    AlarmManager.RTC_WAKEUP,
                    notificationDateTime.timeInMillis,
                    pendingIntent
                )
            }
        }
    }

    fun scheduleResumeReminder(
        paintingMode: PaintingMode,
        pictureId: Int,
        picturePreviewFilePath: String
    ) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || notificationManager.areNotificationsEnabled()) {
            val intent = Intent(context, NotificationsAlarmReceiver::class.java)
            intent.putExtra("notification_type_extra_key", 0)
            // The mode is sent as its enum name string.
            intent.putExtra("painting_mode_extra_key", paintingMode.name)
            intent.putExtra("picture_id_extra_key", pictureId)
            intent.putExtra("picture_preview_file_path_extra_key", picturePreviewFilePath)
            // Using pictureId as the request code means rescheduling the same picture replaces its
            // earlier reminder.
            // FLAG_UPDATE_CURRENT gives the kept PendingIntent the new mode and preview path.
            val pendingIntent = PendingIntent.getBroadcast(
                context,
                pictureId,
                intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            val notificationDateTime = Calendar.getInstance()
            notificationDateTime.setTimeInMillis(System.currentTimeMillis())
            notificationDateTime.add(Calendar.HOUR, 2)

            alarmManager.cancel(pendingIntent)
            alarmManager.set(
                AlarmManager.RTC_WAKEUP,
                notificationDateTime.timeInMillis,
                pendingIntent
            )
        }
    }

    /**
     * Recreating an existing channel id only updates its name and description.
     */
    fun createReminderChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                "reminder_channel",
                "Reminder Channel",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            channel.description = "Reminder notifications"
            channel.enableLights(true)
            // Context.getColor needs API 23, which this API 26 branch always meets.
            channel.lightColor = context.getColor(R.color.blue_option_3)
            notificationManager.createNotificationChannel(channel)
        }
    }
}
