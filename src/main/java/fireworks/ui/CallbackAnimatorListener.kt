/*
 * Runs the given callback when the animator ends and ignores start, cancel and repeat events; on
 * Android a cancel is followed by onAnimationEnd, so the callback runs then too.
 */
package fireworks.ui

import android.animation.Animator

internal class CallbackAnimatorListener(
    private val callback: () -> Unit
) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {}
    override fun onAnimationEnd(animator: Animator) = callback()
    override fun onAnimationCancel(animator: Animator) {}
    override fun onAnimationRepeat(animator: Animator) {}
}
