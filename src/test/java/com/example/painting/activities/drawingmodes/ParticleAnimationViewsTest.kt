/*
 * Builds the rain and star animation views directly on a bare FragmentActivity, using attribute
 * sets made in code, and lays them out at 200 x 250 px. It then steps their animators by setting
 * `currentPlayTime`, which moves them to that time without waiting, and inspects the particle
 * lists. The shared attributes fix the area per particle, the duration, the minimum size and the
 * delay range. Each test adds its own drawables array and one more attribute.
 */
package com.example.painting.activities.drawingmodes

import android.app.Application
import androidx.fragment.app.FragmentActivity
import com.YovoGames.paintinganimals.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ParticleAnimationViewsTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /**
     * Extra attributes are added after the shared ones. Both tests rely on "5000px" per particle
     * against the 200 x 250 layout.
     */
    private fun attributes(vararg extra: Pair<Int, String>) = Robolectric.buildAttributeSet()
        .addAttribute(R.attr.sizeDivisor, "5000px")
        .addAttribute(R.attr.duration, "3000")
        .addAttribute(R.attr.sizeMin, "300")
        .addAttribute(R.attr.delayMin, "0")
        .addAttribute(R.attr.delayMax, "500")
        .apply { extra.forEach { addAttribute(it.first, it.second) } }
        .build()

    @Test
    fun rainDropsFillTheFieldThenFadeAfterTheirDelay() {
        val rain = RainAnimationView(
            activity,
            attributes(R.attr.drawables to "@array/rain_animation_drawables", R.attr.fallSpeedMin to "800")
        )
        rain.layout(0, 0, 200, 250)
        rain.startAnimation()
        // 200 x 250 px with 5000 px² per drop.
        assertEquals(10, rain.activeRains.size)

        // Frames at 600 ms (every delay is over) and 700 ms.
        rain.animator!!.currentPlayTime = 600
        rain.animator!!.currentPlayTime = 700
        // At 700 ms every drop has started, since the largest delay is 500, yet none has reached
        // its full size.
        assertTrue(rain.activeRains.all { it.delay <= 0f && it.size < it.maxSize })
    }

    @Test
    fun starsShrinkAndAreRerolledWhileTheAnimationRuns() {
        val stars = StarsAnimationView(
            activity,
            attributes(R.attr.drawables to "@array/stars_animation_drawables", R.attr.sizeMax to "400")
        )
        stars.layout(0, 0, 200, 250)
        stars.startAnimation()
        // The same count as the rain: 50000 px² / 5000 px² = 10.
        assertEquals(10, stars.activeStars.size)
        // Sizes right after start. The zip below pairs them by position, so the check relies on
        // `activeStars` keeping its order across frames.
        val firstSizes = stars.activeStars.map { it.size }

        // Frames at 600 ms (every delay is over) and 1000 ms: every star has lived out its first
        // size (at most 400 ms) and, as the animation still runs, was re-rolled to a fresh size.
        stars.animator!!.currentPlayTime = 600
        stars.animator!!.currentPlayTime = 1000
        assertTrue(stars.activeStars.all { it.size > 0f })
        assertTrue(stars.activeStars.map { it.size }.zip(firstSizes).all { (now, first) -> now != first })
        // 1000 ms is within the 3000 ms duration, so the animator is still running, which is the
        // condition the comment above ties the re-roll to.
        assertTrue(stars.animator!!.isRunning)
    }
}
