/*
 * Exercises NotificationScheduler and both notification paths on a bare activity. The paths are
 * the receiver posting a fired daily reminder, and the messaging service posting a pushed message.
 * A second test reschedules the resume reminder for one picture. Alarms and notifications are read
 * through getters that ask Robolectric's shadows on each access, so every read sees the current
 * state.
 */
package com.example.painting

import android.app.Activity
import android.app.AlarmManager
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.graphics.Bitmap
import android.os.Bundle
import app.editor.state.PaintingMode
import app.injection.NotificationScheduler
import com.YovoGames.paintinganimals.R
import com.example.painting.activities.MainActivity
import com.google.firebase.messaging.RemoteMessage
import java.io.File
import notification.MyFirebaseMessagingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm

// The app builds NotificationScheduler for MainActivity when it starts, and the draw and paint
// screens call scheduleResumeReminder when they save; a plain activity stands in for MainActivity
// here, and the scheduler is called directly.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RemindersTest {
    /**
     * The activity is created but not started; it only serves as a context for system services.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).get()
    private val alarms get() = shadowOf(activity.getSystemService(AlarmManager::class.java)).scheduledAlarms
    private val notifications get() = shadowOf(activity.getSystemService(NotificationManager::class.java))

    /**
     * Fires an alarm by handing the intent saved in its PendingIntent to the receiver, as the
     * alarm itself would.
     */
    private fun ScheduledAlarm.fire() =
        NotificationsAlarmReceiver().onReceive(activity, shadowOf(operation).savedIntent)

    private fun Notification.tapIntent() = shadowOf(contentIntent).savedIntent

    @Test
    fun aFiredDailyReminderPostsANotificationThatOpensMainActivity() {
        // Constructing the scheduler is enough to set the daily alarms, and the earliest of them
        // is fired.
        NotificationScheduler(activity)
        alarms.minBy { it.triggerAtTime }.fire()

        // The earliest daily reminder is posted under id 10101; getNotification gives null when
        // nothing was posted there, which makes the next line fail.
        val posted = notifications.getNotification(10101)
        assertEquals(
            activity.getString(R.string.back_in_game_reminder_title),
            posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString()
        )
        assertEquals(R.drawable.notification_icon, posted.smallIcon.resId)
        assertEquals(MainActivity::class.java.name, posted.tapIntent().component!!.className)
    }

    @Test
    fun aResumeReminderSetAgainForThePictureCarriesTheNewModeAndPreview() {
        val scheduler = NotificationScheduler(activity)
        scheduler.scheduleResumeReminder(PaintingMode.Paint, 7, "paint.jpg")
        // A second call for picture 7 replaces the Paint reminder instead of adding another, so
        // single() finds one alarm carrying the later mode and preview.
        scheduler.scheduleResumeReminder(PaintingMode.Draw, 7, "draw.jpg")

        val reminder = alarms.map { shadowOf(it.operation).savedIntent }
            .single { it.getIntExtra("notification_type_extra_key", -1) == 0 }
        assertEquals("Draw", reminder.getStringExtra("painting_mode_extra_key"))
        assertEquals("draw.jpg", reminder.getStringExtra("picture_preview_file_path_extra_key"))
    }

    @Test
    fun aPushedMessagePostsItsNotificationWithTheReminderTextForAMissingBody() {
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        // The message has the title Hello and a null body.
        service.onMessageReceived(RemoteMessage(RemoteMessage.Notification("Hello", null, null)))

        val posted = notifications.getNotification(0)
        assertEquals("Hello", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals(
            activity.getString(R.string.back_in_game_reminder_text),
            posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString()
        )
        assertEquals(MainActivity::class.java.name, posted.tapIntent().component!!.className)
    }
}
