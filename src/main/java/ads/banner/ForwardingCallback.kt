/*
 * Implements ten callback interfaces in one class. Each method casts the single target to the type
 * it needs, then acts on it or forwards to it. Methods share no state apart from target, so an
 * instance works only for the callbacks whose cast matches its target. Calling a method whose cast
 * does not match fails at the cast. The behaviour a caller gets depends on which interface the
 * instance is registered as, for example a BannerAdProvider target for paid ad events or a
 * DrawModeActivity target for window insets.
 */
package ads.banner

import android.content.ClipData
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Display
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputContentInfo
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.CancellationSignal
import androidx.core.view.ContentInfoCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.fragment.app.q0_2
import com.applovin.exoplayer2.c.i_2
import com.applovin.exoplayer2.m.m_2
import com.example.painting.activities.drawingmodes.drawmode.DrawModeActivity
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.tenjin.android.TenjinSDK
import com.unity3d.services.core.webview.bridge.WebViewBridgeInterface
import i.u_2
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit
import org.json.JSONException
import org.json.JSONObject
import w6.c1_2

// One callback object that casts the wrapped target to whatever each interface method needs.
class ForwardingCallback(val target: Any) :
    OnPaidEventListener,
    InputConnectionCompat.OnCommitContentListener,
    CancellationSignal.OnCancelListener,
    i_2.a_2,
    m_2.b_2.a_2,
    OnApplyWindowInsetsListener,
    o5.m_2.a_2,
    l8.a_2.a_3,
    Continuation<Any?, Any?>,
    f2.d_2.a_2 {
    /**
     * Passes every argument unchanged to the target's onHandleInvocation.
     */
    override fun a(
        view: WebView?,
        message: f2.c_2,
        uri: Uri,
        isMainFrame: Boolean,
        replyProxy: g2.f_2?,
    ) {
        (target as WebViewBridgeInterface).onHandleInvocation(view, message, uri, isMainFrame, replyProxy)
    }

    /**
     * Groups cursor rows by the long in column 0, adding an element built from columns 1 and 2 to
     * that key's set. For rows (5,a,b), (5,c,d), (7,e,f), key 5 gets two elements and key 7 gets
     * one. The result is always null.
     */
    override fun apply(input: Any?): Any? {
        val map = target as MutableMap<Long, MutableSet<o5.m_2.b_2>>
        val cursor = input as Cursor

        // Reads from the cursor's current position onward, so rows before it are skipped. The
        // cursor is not closed here.
        while (cursor.moveToNext()) {
            val index = cursor.getLong(0)
            var events = map[index]
            // A set is created only the first time a key appears; later rows with that key reuse
            // it.
            if (events == null) {
                events = HashSet()
                map[index] = events
            }
            events.add(o5.m_2.b_2(cursor.getString(1), cursor.getString(2)))
        }

        return null
    }

    /**
     * Registers a listener on the analytics handle under the name "clx", falling back to "crash".
     * On success it installs a new dispatch handler and event logger on both the listener and the
     * registrar.
     */
    override fun b(analyticsConnectorHandle: l8.b_2) {
        val registrar = target as q7.a_2

        val logger = c1_2.f
        logger.j("AnalyticsConnector now available.")
        val firebase = analyticsConnectorHandle.get() as n7.a_2
        val analyticsConnector = u_2(firebase)
        val analyticsConnectorListener = q7.b_2()

        var firebaseListener = firebase.f("clx", analyticsConnectorListener)
        if (firebaseListener == null) {
            if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                Log.d(
                    "FirebaseCrashlytics",
                    "Could not register AnalyticsConnectorListener with Crashlytics origin.",
                    null
                )
            }
            // Tried only when the first registration returned null. A non-null result here only
            // adds a warning, then follows the same success path.
            firebaseListener = firebase.f("crash", analyticsConnectorListener)
            if (firebaseListener != null) {
                Log.w(
                    "FirebaseCrashlytics",
                    "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.",
                    null
                )
            }
        }

        if (firebaseListener != null) {
            logger.j("Registered Firebase Analytics listener.")
            val dispatchHandler: s7.d_2 = s7.d_2()
            val eventLogger: s7.c_2 = s7.c_2(analyticsConnector, TimeUnit.MILLISECONDS)
            // Pending items in registrar.c are replayed into the new handler and the fields are
            // swapped under the registrar's lock. Code that synchronizes on the same object sees
            // either the old state or the fully installed one.
            synchronized(registrar) {
                for (pending in registrar.c) {
                    dispatchHandler.c(pending)
                }
                analyticsConnectorListener.b = dispatchHandler
                analyticsConnectorListener.a = eventLogger
                registrar.b = dispatchHandler
                registrar.a = eventLogger
            }
        } else {
            logger.u("Could not register Firebase Analytics listener; a listener is already registered.", null)
        }
    }

    /**
     * Stores the top system-bar inset on the activity and sets contentPanel's top margin to twice
     * that inset and v's top margin to the inset itself. For a 24 px inset, contentPanel gets 48
     * and v gets 24.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val activity = target as DrawModeActivity
        val tabIndex = DrawModeActivity.Companion.initialTabIndex
        // 7 selects the system bars inset types
        val systemBars = insets.getInsets(7)
        activity.topInset = systemBars.top
        val topInset = activity.topInset
        val binding = activity.binding!!
        val param = binding.contentPanel.getLayoutParams() as ConstraintLayout.LayoutParams
        param.topMargin = activity.topInset * 2
        // Throws if v has no layout params, and the next cast fails if they are not margin params.
        val layoutParams = v.getLayoutParams() ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.MarginLayoutParams")
        val buttonParam = layoutParams as ViewGroup.MarginLayoutParams
        buttonParam.topMargin = topInset
        v.setLayoutParams(buttonParam)
        // Returning CONSUMED keeps these insets from being dispatched further down the view tree.
        return WindowInsetsCompat.CONSUMED
    }

    /**
     * Turns IME-committed content into a ContentInfoCompat and offers it to the target view. Below
     * API 25, or without the grant-read-URI-permission flag, no permission is requested and the
     * extras pass through untouched.
     */
    override fun onCommitContent(
        content: InputContentInfoCompat,
        flags: Int,
        extras: Bundle?,
    ): Boolean {
        val view = target as View

        val api = Build.VERSION.SDK_INT
        var opts = extras
        if (api >= Build.VERSION_CODES.N_MR1 && ((flags and 1) != 0)) {
            try {
                content.requestPermission()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                // A failed permission request rejects the whole commit before anything reaches the
                // view.
                return false
            }

            val inputContentInfo = content.unwrap() as InputContentInfo
            if (opts == null) {
                opts = Bundle()
            } else {
                // The copy keeps the caller's bundle from being changed when the InputContentInfo
                // is added.
                opts = Bundle(opts)
            }
            opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo)
        }

        val clip = ClipData(
            content.description, ClipData.Item(content.contentUri)
        )
        val builder: ContentInfoCompat.Builder
        // API 31 and up and older levels alike get a ContentInfoCompat.Builder, which picks its
        // own implementation by API level. Both receive the same clip, link and extras.
        if (api >= Build.VERSION_CODES.S) {
            builder = ContentInfoCompat.Builder(clip, ContentInfoCompat.SOURCE_INPUT_METHOD)
        } else {
            builder = ContentInfoCompat.Builder(clip, ContentInfoCompat.SOURCE_INPUT_METHOD)
        }
        builder.setLinkUri(content.linkUri)
        // performReceiveContent returns the part of the payload the view did not consume, which is
        // why null is the success case.
        builder.setExtras(opts)

        // Reports success only when ViewCompat.performReceiveContent returns null.
        return ViewCompat.performReceiveContent(view, builder.build()) == null
    }

    override fun onCancel() {
        val c = target as q0_2.b_2
        c.a()
    }

    override fun onDefaultDisplayChanged(display: Display?) {
        m_2.a(target as m_2, display)
    }

    /**
     * Reports the paid impression to Tenjin with the provider's activity and AdView.
     */
    override fun onPaidEvent(value: AdValue) {
        val provider = target as BannerAdProvider
        val impressionJson = JSONObject()
        try {
            impressionJson.put("currency", value.currencyCode)
            impressionJson.put("precision", value.precisionType)
            impressionJson.put("adunit_format", "banner")
            // The revenue is recorded in micros, as AdValue gives it, not in currency units.
            impressionJson.put("revenue", value.getValueMicros())
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val instance = TenjinSDK.getInstance(provider.activity, "YOUR_TENJIN_API_KEY")
        // bannerAdView is read when the event arrives, so after createAdView runs again the newest
        // view is the one reported.
        val adView = provider.bannerAdView
        instance.eventAdImpressionAdMob(value, adView)
    }

    override fun releaseOutputBuffer(buffer: i_2?) {
        (target as com.applovin.exoplayer2.i.d_2?)!!.a(buffer as com.applovin.exoplayer2.i.k_2?)
    }

    /**
     * Copies the task's outcome onto the TaskCompletionSource and always returns null. Because it
     * uses trySet, completing a source that already has a result leaves it unchanged instead of
     * throwing.
     */
    override fun then(task: Task<Any?>): Any? {
        val completionSource = target as TaskCompletionSource<Any?>?
        val executor: ExecutorService = u7.j0_2.a
        if (task.isSuccessful) {
            completionSource!!.trySetResult(task.result)
        } else {
            val err = task.exception
            completionSource!!.trySetException(err!!)
        }
        return null
    }

}
