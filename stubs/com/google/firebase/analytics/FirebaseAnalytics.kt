// Stand-in for Firebase Analytics (an analytics service, not served by the registries here). It
// sends nothing anywhere: each event is written to the log (tag "FA"), one line per event.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {

    /** Logs the event [name] with its [params]. */
    fun logEvent(name: String, params: Bundle?) {
        Log.i("FA", "Logging event: name=$name, params=$params")
    }

    companion object {
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
