/*
 * Advances each active star by the animator's progress since the previous frame, then redraws the
 * view. The FloatRef holds the last animated value across callbacks.
 */
package app.painting.drawing

import android.animation.ValueAnimator
import com.example.painting.activities.drawingmodes.StarsAnimationView
import kotlin.jvm.internal.Ref

class StarsAnimationUpdateListener(private val prevAnimatedValue: Ref.FloatRef, private val starsView: StarsAnimationView) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        val animatedValue = animator.animatedValue as Float
        // Example: a previous value of 0.3 and a new value of 0.5 give a step of 0.2.
        val timeDiff = animatedValue - prevAnimatedValue.element
        prevAnimatedValue.element = animatedValue

        val stars = starsView.activeStars
        for (i in 0..stars.size-1) {
            // A star first spends its delay. Only once the delay is used up does its size shrink.
            // A delay that drops below zero is not carried into the size.
            if (stars[i].delay > 0f) {
                stars[i].delay -= timeDiff
            } else {
                stars[i].size -= timeDiff
            }
            // Reset the particles
            if (stars[i].size <= 0f && animatedValue + starsView.sizeMin <= starsView.duration) {
                val star = stars[i]
                starsView.resetParticle(star, false)
                stars[i] = star
            }
        }
        starsView.invalidate()
    }
}
