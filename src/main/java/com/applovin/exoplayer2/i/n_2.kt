package com.applovin.exoplayer2.i

import androidx.activity.result.ActivityResultCallback
import com.example.painting.activities.MainActivity

/**
 * Callback object; [target] is the object the callback works on. Of the shared callback group
 * only MainActivity's notification-permission result is kept: the other interfaces belonged to
 * library internals that the app does not use.
 */
class n_2(
    val target: Any?,
    val kind: Int
) : ActivityResultCallback<Any?> {

    /**
     * The result is read as a Boolean. Only true creates the reminder channel, and false does
     * nothing.
     */
    override fun onActivityResult(result: Any?) {
        val activity = target as MainActivity
        val isGranted = result as Boolean
        if (isGranted) {
            activity.notifications.createReminderChannel()
        }
    }
}
