/*
 * Checks how IronSourceAdsProvider and its banners decide which banner is visible. Three banners
 * with indexes 0 to 2 share one container and one provider. In these tests status 3 means loaded
 * and status 4 means failed. The first test shows that a loaded banner is shown and that only a
 * banner with a higher index replaces it. The second test shows that a failed banner is rebuilt
 * after twenty seconds, and that a paused provider keeps loaded banners hidden.
 */
package ads.ironsource

import ads.banner.BannerAdProvider
import analytics.EventTracker
import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import java.lang.reflect.Proxy
import java.time.Duration
import kotlinx.coroutines.MainScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// A plain activity stands in for MainActivity, whose banner container holds the banners.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BannersTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * The proxy answers every EventTracker call with null, and MainScope gives the provider a
     * coroutine scope on the main thread.
     */
    private val provider = IronSourceAdsProvider(
        Proxy.newProxyInstance(EventTracker::class.java.classLoader, arrayOf(EventTracker::class.java)) { _, _, _ -> null } as EventTracker
    ).also { it.coroutineScope = MainScope() }
    /**
     * Each banner gets its index 0, 1 or 2, and the list becomes the provider's bannerAdViews,
     * which currentIndex points into.
     */
    private val banners = FrameLayout(activity).let { container ->
        (0..2).map { BannerAdProvider(activity, container, "unit$it", it, BannerStatusHandler(provider)) }
    }.also { provider.bannerAdViews = it }

    @Test
    fun aLoadedBannerIsShownAndOnlyAHigherOneReplacesIt() {
        banners[1].updateStatus(3)
        assertEquals(View.VISIBLE, banners[1].bannerAdView.visibility)
        // Banner 0 loads while banner 1 is shown, and because its index is lower it stays
        // invisible.
        banners[0].updateStatus(3)
        assertEquals(View.INVISIBLE, banners[0].bannerAdView.visibility)
        // Banner 2 has a higher index, so it is shown, banner 1 is set to GONE and currentIndex
        // moves to 2.
        banners[2].updateStatus(3)
        assertEquals(View.VISIBLE, banners[2].bannerAdView.visibility)
        assertEquals(View.GONE, banners[1].bannerAdView.visibility)
        assertEquals(2, provider.currentIndex)
    }

    @Test
    fun aFailedBannerIsRebuiltAfterTwentySecondsAndNoneIsShownWhilePaused() {
        val failed = banners[0].bannerAdView
        banners[0].updateStatus(4)
        // Advancing the main looper by 20 seconds runs the delayed rebuild.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20))
        // The rebuild puts a new view in place of the failed one, hides the old view and resets
        // the status to 1.
        assertNotSame(failed, banners[0].bannerAdView)
        assertEquals(View.GONE, failed.visibility)
        assertEquals(1, banners[0].status)

        provider.onPause()
        banners[1].updateStatus(3)
        assertEquals(View.GONE, banners[1].bannerAdView.visibility)
    }
}
