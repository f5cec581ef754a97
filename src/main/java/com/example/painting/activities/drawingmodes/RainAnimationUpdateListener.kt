package com.example.painting.activities.drawingmodes

import android.animation.ValueAnimator
import kotlin.jvm.internal.Ref

/**
 * Drives RainAnimationView the way StarsAnimationUpdateListener drives the stars: a drop waits out
 * its delay, then shrinks (and so fades) and is re-rolled while the animation still has time.
 * kind is the caller's variant number; the rain view passes 1, its only variant.
 */
class RainAnimationUpdateListener(
    private val prevAnimatedValue: Ref.FloatRef,
    private val rainView: RainAnimationView,
    kind: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        val animatedValue = animator.animatedValue as Float
        val timeDiff = animatedValue - prevAnimatedValue.element
        prevAnimatedValue.element = animatedValue

        val drops = rainView.activeRains
        for (i in drops.indices) {
            if (drops[i].delay > 0f) {
                drops[i].delay -= timeDiff
            } else {
                drops[i].size -= timeDiff
            }
            if (drops[i].size <= 0f && animatedValue + rainView.sizeMin <= rainView.duration) {
                rainView.resetParticle(drops[i], false)
            }
        }
        rainView.invalidate()
    }
}
