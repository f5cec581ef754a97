/*
 * Tests the interstitial handling of IronSourceAdsProvider: a show request when nothing is loaded,
 * the retry after a failed load, and what happens when an ad closes. The tracker is a proxy that
 * records the name of each method called on it, so a new load shows up in events as
 * logInterLoaded.
 */
package ads.ironsource

import ads.AdsPlugin
import analytics.EventTracker
import android.app.Application
import android.os.Looper
import java.lang.reflect.Proxy
import java.time.Duration
import kotlinx.coroutines.MainScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InterstitialAdsTest {
    private val events = mutableListOf<String>()
    private val tracker = Proxy.newProxyInstance(
        EventTracker::class.java.classLoader, arrayOf(EventTracker::class.java)
    ) { _, method, _ -> events.add(method.name); null } as EventTracker
    private val provider = IronSourceAdsProvider(tracker)

    @Test
    fun withNoInterstitialReadyTheCallersActionRunsAtOnce() {
        val plugin = AdsPlugin(provider)
        var ran = false
        // A fresh provider has loaded nothing, so showInterstitial must run the action itself
        // before it returns.
        assertFalse(plugin.isInterstitialReady())
        plugin.showInterstitial { ran = true }
        assertTrue(ran)
    }

    @Test
    fun aFailedLoadIsRetriedAfterTwentySeconds() {
        val listener = IronSourceInterstitialListener(provider, MainScope())
        listener.onInterstitialAdLoadFailed(null)
        // After nineteen seconds no tracker call has happened, so the retry did not start early.
        // One more second reaches the twenty-second delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19))
        assertEquals(emptyList<String>(), events)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(listOf("logInterLoaded"), events)
    }

    @Test
    fun aClosedInterstitialRunsTheCallersActionThenLoadsTheNext() {
        var ran = false
        // onClosed holds the action to run after the ad. Closing the ad runs it and then starts
        // the next load.
        provider.onClosed = { ran = true }
        IronSourceInterstitialListener(provider, MainScope()).onInterstitialAdClosed()
        assertTrue(ran)
        assertEquals(listOf("logInterLoaded"), events)
    }
}
