// Stand-in for Firebase Cloud Messaging's receiving service (push messages come from a server
// that is not reachable here, so none arrives by itself). The app's subclass handles a message
// handed to onMessageReceived.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

abstract class FirebaseMessagingService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    open fun onMessageReceived(remoteMessage: RemoteMessage) {
    }
}

class RemoteMessage(val notification: Notification?) {
    /** The notification part of a message: title, body and [c], a Base64-encoded picture. */
    class Notification(val title: String?, val body: String?, val c: String?)
}
