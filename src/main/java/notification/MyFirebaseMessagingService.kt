/*
 * Turns an incoming push message's notification payload into a local notification that opens
 * MainActivity. A missing title or body falls back to the reminder strings. When c is non-null,
 * its text is Base64-decoded into a bitmap used as both the large icon and the expanded picture.
 * On Android 8 and later the channel is created before posting, and the builder uses the same
 * channel id.
 */
package notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.util.Base64
import androidx.core.app.NotificationCompat
import com.YovoGames.paintinganimals.R
import com.example.painting.activities.MainActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

internal class MyFirebaseMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Data-only messages carry no notification payload, so nothing is posted.
        val notification = remoteMessage.notification ?: return

        val title = notification.title ?: getString(R.string.back_in_game_reminder_title)
        val body = notification.body ?: getString(R.string.back_in_game_reminder_text)

        val intent = Intent(this, MainActivity::class.java)
        // CLEAR_TOP brings an existing MainActivity forward and finishes the activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        // FLAG_ONE_SHOT lets the intent be sent once; FLAG_IMMUTABLE keeps its contents fixed.
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            intent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )

        val builder = NotificationCompat.Builder(applicationContext, "notification_channel").apply {
            setSmallIcon(R.drawable.notification_icon)

            setAutoCancel(true)
            setVibrate(longArrayOf(1000, 1000, 1000, 1000))
            setOnlyAlertOnce(true)

            setContentIntent(pendingIntent)
            setContentTitle(title)
            setContentText(body)

            notification.c?.let {
                val bytes = Base64.decode(it, Base64.DEFAULT)
                val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                setLargeIcon(bitmap)
                val pictureStyle = NotificationCompat.BigPictureStyle() // Wide view with additional image
                pictureStyle.bigPicture(bitmap)
                setStyle(pictureStyle)
            }
        }

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Channels exist only from API 26; creating one with an id that already exists makes no
        // duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                "notification_channel",
                "com.example.paintinganimals",
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationManager.createNotificationChannel(channel)
        }

        // The fixed id 0 makes each new message replace the previous notification.
        notificationManager.notify(0, builder.build())
    }
}
