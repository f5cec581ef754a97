/*
 * Adapts a plain callback to Animator.AnimatorListener, running it from onAnimationEnd while the
 * other three callbacks do nothing.
 */
package app.paintmode.ui

import android.animation.Animator

class ActionAnimatorListener(
    private val onEnd: () -> Unit,
) : Animator.AnimatorListener {

    override fun onAnimationEnd(
        animation: Animator,
    ) = onEnd()

    override fun onAnimationStart(animation: Animator) = Unit
    override fun onAnimationCancel(animation: Animator) = Unit
    override fun onAnimationRepeat(animation: Animator) = Unit
}
