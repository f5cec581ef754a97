/*
 * Implements many unrelated callback interfaces in one object that holds a target and a kind code.
 * Each override casts target to the type it needs, then forwards to it or acts on it, so a target
 * of the wrong type fails with a ClassCastException at that cast. Only apply and onComplete branch
 * on kind. With kind 3, apply gzip-posts a body over HTTP and folds every outcome into an
 * f5.b_2.b_3 of status code, optional URL and a long. With any other kind, apply walks cursor
 * rows. No state is kept beyond the two constructor values.
 */
package com.applovin.exoplayer2.i

import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.example.painting.activities.MainActivity
import com.example.painting.activities.drawingmodes.paintmode.PaintModeActivity
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.perf.config.RemoteConfigManager
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ScheduledFuture
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import r8.d0_2

/**
 * Callback object shared by several call sites; [kind] picks the behaviour where one
 * interface serves more than one of them, and [target] is the object the callback works on.
 */
class SharedCallback(
    val target: Any?,
    val kind: Int
) : com.applovin.exoplayer2.c.i_2.a_2, ActivityResultCallback<Any?>, OnApplyWindowInsetsListener, p5.b_2.a_2,
    o5.m_2.a_2, s7.a_2, Continuation<Any?, Any?>, OnCompleteListener<Any?>, OnFailureListener,
    com.vungle.ads.internal.e_2.b_2, OnSuccessListener<Any?> {

    /**
     * The cast makes a null or non-Boolean result throw; true creates the reminder channel, and
     * false leaves it alone.
     */
    override fun onActivityResult(result: Any?) {
        val activity = target as MainActivity
        val isGranted = result as Boolean
        if (isGranted) {
            activity.notifications.createReminderChannel()
        }
    }

    /**
     * Only kind 3 is matched explicitly, so every other kind falls to the cursor branch and
     * expects a Cursor input.
     */
    override fun apply(input: Any?): Any? {
        when (kind) {
            3 -> {
                val transport = target as f5.b_2
                val request = input as f5.b_2.a_2
                val url = request.a
                val tag = l5.a_2.c("CctTransportBackend")
                // Level 4 is Log.INFO, so the URL is logged only when the tag is loggable at info.
                if (Log.isLoggable(tag, 4)) {
                    Log.i(tag, String.format("Making request to: %s", url))
                }
                val connection = request.a.openConnection() as HttpURLConnection
                // The connect timeout is fixed at 30 000 ms, while the read timeout comes from the
                // transport's g field.
                connection.connectTimeout = 30000
                connection.readTimeout = transport.g
                connection.doOutput = true
                // Redirects are not followed, so a 301, 302 or 307 reaches the status check below
                // and is reported along with its Location.
                connection.instanceFollowRedirects = false
                connection.requestMethod = "POST"
                connection.setRequestProperty(
                    "User-Agent",
                    String.format("datatransport/%s android/", "3.1.8")
                )
                // The body is gzip-compressed JSON, and a gzip-encoded reply is accepted and
                // decoded further down.
                connection.setRequestProperty("Content-Encoding", "gzip")
                connection.setRequestProperty("Content-Type", "application/json")
                connection.setRequestProperty("Accept-Encoding", "gzip")
                val apiKey = request.c
                // The API key header is sent only when the request carries a key.
                if (apiKey != null) {
                    connection.setRequestProperty("X-Goog-Api-Key", apiKey)
                }
                // ConnectException and UnknownHostException are both IOExceptions, so they must be
                // caught before the generic IOException. If they were not, a failed connection
                // would map to 400 instead of 500.
                try {
                    val outputStream: OutputStream = connection.outputStream
                    // Closing the GZIPOutputStream writes the gzip trailer before the connection's
                    // stream is closed, and only then is the response read.
                    outputStream.use { out ->
                        GZIPOutputStream(out).use { stream ->
                            val encoder = transport.a
                            val payload = request.b
                            encoder.a(BufferedWriter(OutputStreamWriter(stream)), payload)
                        }
                    }
                } catch (e: ConnectException) {
                    l5.a_2.b("CctTransportBackend", "Couldn't open connection, returning with 500", e)
                    return f5.b_2.b_3(500, null, 0L)
                } catch (e: UnknownHostException) {
                    l5.a_2.b("CctTransportBackend", "Couldn't open connection, returning with 500", e)
                    return f5.b_2.b_3(500, null, 0L)
                } catch (e: e8.b_2) {
                    l5.a_2.b(
                        "CctTransportBackend",
                        "Couldn't encode request, returning with 400",
                        e
                    )
                    return f5.b_2.b_3(400, null, 0L)
                } catch (e: IOException) {
                    l5.a_2.b(
                        "CctTransportBackend",
                        "Couldn't encode request, returning with 400",
                        e
                    )
                    return f5.b_2.b_3(400, null, 0L)
                }
                // Reading responseCode sends the request and waits for the status line.
                val responseCode = connection.responseCode
                val statusCode = responseCode
                val tag1 = l5.a_2.c("CctTransportBackend")
                if (Log.isLoggable(tag1, 4)) {
                    Log.i(tag1, String.format("Status Code: %d", statusCode))
                }
                l5.a_2.a(
                    "CctTransportBackend",
                    "Content-Type: %s",
                    connection.getHeaderField("Content-Type")
                )
                l5.a_2.a(
                    "CctTransportBackend",
                    "Content-Encoding: %s",
                    connection.getHeaderField("Content-Encoding")
                )
                // The status picks the result. For example, 404 gives (404, null, 0), 302 gives
                // (302, URL(Location), 0), and only 200 reads the body.
                if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
                    if (responseCode != 200) {
                        return f5.b_2.b_3(responseCode, null, 0L)
                    }
                    val inputStream: InputStream = connection.inputStream
                    val result = inputStream.use { raw ->
                        val stream1: InputStream =
                            if ("gzip" == connection.getHeaderField("Content-Encoding")) GZIPInputStream(
                                raw
                            ) else raw
                        stream1.use { s ->
                            val parsedValue = g5.n_2.a(BufferedReader(InputStreamReader(s))).a
                            f5.b_2.b_3(responseCode, null, parsedValue)
                        }
                    }
                    return result
                } else {
                    val headerField = connection.getHeaderField("Location")
                    return f5.b_2.b_3(responseCode, URL(headerField), 0L)
                }
            }
            else -> {
                // Every remaining row passes its column-0 int and column-1 string to store.e with
                // MESSAGE_TOO_OLD. An empty cursor does nothing, and null is always returned.
                val store = target as o5.m_2
                val cursor = input as Cursor
                while (cursor.moveToNext()) {
                    val id = cursor.getInt(0)
                    val name = cursor.getString(1)
                    store.e(id, k5.c_2.a_2.MESSAGE_TOO_OLD, name)
                }
                return null
            }
        }
    }

    /**
     * The top system-bar inset is saved on the activity. paintingFieldView gets twice it as top
     * margin and the view gets it once, so a 24 px inset gives 48 px and 24 px.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val activity = target as PaintModeActivity
        val systemBarInsets = insets.getInsets(7)
        val topInset = systemBarInsets.top
        activity.topSystemBarInset = topInset
        // The binding must be set before insets arrive, or the !! throws.
        val binding = activity.binding!!
        val layoutParams = binding.paintingFieldView.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topMargin = activity.topSystemBarInset * 2
        val viewLayoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        viewLayoutParams.topMargin = topInset
        view.layoutParams = viewLayoutParams
        // Returning CONSUMED stops these insets from being dispatched on to child views.
        return WindowInsetsCompat.CONSUMED
    }

    /**
     * Runs b() on the target's i field and yields null as the result.
     */
    override fun execute(): Any? {
        (target as n5.j_2).i.b()
        return null
    }

    override fun g(bundle: Bundle?) {
        (target as q7.a_2).a.g(bundle)
    }

    /**
     * The task's result and success are ignored; only kind selects the action.
     */
    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            8 -> d0_2.a(target as Intent?)
            else -> {
                (target as ScheduledFuture<*>).cancel(false)
            }
        }
    }

    override fun onFailure(e: Exception) {
        RemoteConfigManager.b(target as RemoteConfigManager, e)
    }

    override fun onImpression(view: View?) {
        com.vungle.ads.j_2.e(target as com.vungle.ads.n_2, view)
    }

    /**
     * The result must be an AppSetIdInfo, otherwise the cast throws.
     */
    override fun onSuccess(result: Any?) {
        com.vungle.ads.internal.platform.a_2.b(
            target as com.vungle.ads.internal.platform.a_2,
            result as AppSetIdInfo
        )
    }

    override fun releaseOutputBuffer(outputBuffer: com.applovin.exoplayer2.c.i_2?) {
        c_2.a(target as c_2, outputBuffer as k_2?)
    }

    /**
     * Counts the latch down once per completed task, whether it succeeded or failed, so a thread
     * waiting on the latch can proceed.
     */
    override fun then(task: Task<Any?>): Any? {
        val latch = target as CountDownLatch
        latch.countDown()
        return null
    }

}
