/*
 * Adapts a view Animation listener to optional lambdas; only the end handler comes from the
 * constructor, while the start and repeat handlers stay null, so those events do nothing.
 */
package animationcallbacks

import android.view.animation.Animation

class AnimationCallbacks(val onEnd: ((Animation) -> Unit)?) : Animation.AnimationListener {
    val onStart: ((Animation) -> Unit)? = null
    val onRepeat: ((Animation) -> Unit)? = null

    override fun onAnimationEnd(animation: Animation) {
        onEnd?.invoke(animation)
    }

    override fun onAnimationRepeat(animation: Animation) {
        onRepeat?.invoke(animation)
    }

    override fun onAnimationStart(animation: Animation) {
        onStart?.invoke(animation)
    }
}
