/*
 * Animator listener that ignores start, cancel and repeat and calls the given function only when
 * the animation ends.
 */
package app.drawing

import android.animation.Animator

class AnimationEndListener(val onEnd: () -> Unit) : Animator.AnimatorListener {
    override fun onAnimationStart(
        animator: Animator
    ) {}

    override fun onAnimationEnd(
        animator: Animator
    ) { onEnd() }

    override fun onAnimationCancel(
        animator: Animator
    ) {}

    override fun onAnimationRepeat(
        animator: Animator
    ) {}
}
