/*
 * Starts the whole app through the shared harness and checks the reminders it sets up. Starting
 * the app sets seven daily alarms, the reminder channel appears only once notifications are
 * allowed, and saving a picture adds one resume alarm. Alarms are read from Robolectric's
 * AlarmManager shadow and fired by handing each one's saved intent straight to
 * NotificationsAlarmReceiver. The notification that results is then followed back into
 * MainActivity.
 */
package com.example.painting

import android.Manifest
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageManager
import com.YovoGames.paintinganimals.R
import com.example.painting.activities.MainActivity
import com.example.painting.activities.drawingmodes.drawmode.DrawModeActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The reminders that the started app sets. */
@RunWith(RobolectricTestRunner::class)
class AppRemindersTest {
    /**
     * Saves a painted picture and returns the intent of the only alarm with notification type 0.
     * Eight alarms are the seven daily ones plus this resume reminder.
     */
    private fun MainActivity.savedPictureReminder(): Intent {
        val alarms = shadowOf(getSystemService(AlarmManager::class.java))
        paintAndSavePicture()
        assertTrue(waitUntil { alarms.scheduledAlarms.size == 8 })
        return alarms.scheduledAlarms.map { shadowOf(it.operation).savedIntent }
            .single { it.getIntExtra("notification_type_extra_key", -1) == 0 }
    }

    /** Answers the notification permission that the start asked for. */
    private fun MainActivity.answerNotificationPermission(result: Int) {
        // Robolectric records the permission request made during start; the user's answer is
        // replayed through the deprecated callback.
        val request = shadowOf(this).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        @Suppress("DEPRECATION")
        onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(result))
    }

    @Test
    fun theReminderChannelIsMadeOnlyWhenNotificationsAreAllowed() {
        val refused = startApp()
        val notifications = refused.getSystemService(NotificationManager::class.java)
        refused.answerNotificationPermission(PackageManager.PERMISSION_DENIED)
        // After a refusal, no channel named reminder_channel exists.
        assertNull(notifications.getNotificationChannel("reminder_channel"))
        startApp().answerNotificationPermission(PackageManager.PERMISSION_GRANTED)
        assertNotNull(notifications.getNotificationChannel("reminder_channel"))
    }

    @Test
    fun startingTheAppSetsSevenDailyRemindersADayApart() {
        val before = System.currentTimeMillis()
        val app = startApp()
        // Sorting by trigger time lets index i stand for the (i + 1)th day.
        val daily = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms.sortedBy { it.triggerAtTime }
        assertEquals(7, daily.size)
        daily.forEachIndexed { i, alarm ->
            assertEquals(24 * 60 * 60 * 1000.0 * (i + 1), (alarm.triggerAtTime - before).toDouble(), 60_000.0)
            val extras = shadowOf(alarm.operation).savedIntent.extras!!
            assertEquals(1, extras.getInt("notification_type_extra_key"))
            // Day ids count up from 10101, one for each daily alarm.
            assertEquals(10101 + i, extras.getInt("back_in_game_day_extra_key"))
        }
    }

    @Test
    fun itsNotificationOpensThePictureInPaintMode() {
        val app = startApp()
        val reminder = app.savedPictureReminder()
        // A default of 0 would only show up as a mismatch at 613.
        val pictureId = reminder.getIntExtra("picture_id_extra_key", 0)
        NotificationsAlarmReceiver().onReceive(app, reminder)

        // Exactly one notification is posted, and it uses the big picture style.
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals(Notification.BigPictureStyle::class.java.name, posted.extras.getString(Notification.EXTRA_TEMPLATE))
        // Starting MainActivity with the notification's saved intent replays what a tap on it
        // does.
        val reopened = Robolectric.buildActivity(MainActivity::class.java, shadowOf(posted.contentIntent).savedIntent).setup().get()
        idle()
        // A second start opens the purchase screen over the picture.
        val picture = reopened.navController().previousBackStackEntry!!
        // The entry under the top screen is the paint screen, carrying the saved picture's id in
        // its arguments.
        assertEquals(R.id.paintModeActivity, picture.destination.id)
        assertEquals(pictureId, picture.arguments!!.getInt("picture_id_extra_key"))
    }

    @Test
    fun savingInDrawModeSetsADrawReminder() {
        val app = startApp()
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        app.click(R.id.button_draw)
        app.openFirstPicture()
        val screen = app.currentScreen() as DrawModeActivity
        // A drag draws a stroke, so there is something to save before the gallery button is
        // pressed.
        drag(screen.binding!!.paintingFieldView, 60f, 60f, 200f, 200f)
        app.click(R.id.top_panel_button_gallery)
        assertTrue(waitUntil { alarms.scheduledAlarms.size == 8 })
        val reminder = alarms.scheduledAlarms.map { shadowOf(it.operation).savedIntent }
            .single { it.getIntExtra("notification_type_extra_key", -1) == 0 }
        // The draw screen's reminder names its mode as the string Draw.
        assertEquals("Draw", reminder.getStringExtra("painting_mode_extra_key"))
    }

    @Test
    fun nothingIsPostedOnceThePreviewIsGone() {
        val app = startApp()
        val reminder = app.savedPictureReminder()
        // With the preview file deleted before the alarm fires, the receiver posts nothing.
        File(reminder.getStringExtra("picture_preview_file_path_extra_key")!!).delete()
        NotificationsAlarmReceiver().onReceive(app, reminder)
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.size)
    }
}
