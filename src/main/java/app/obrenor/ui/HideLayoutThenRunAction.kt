package app.obrenor.ui

import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import animationcallbacks.AnimationCallbacks

class HideLayoutThenRunAction(
    private val layout: FrameLayout,
    private val callbacks: AnimationCallbacks?,
) : (Animation) -> Unit {

    /**
     * The follow-up runs after hiding with this animation, and is skipped when absent.
     */
    override fun invoke(animation: Animation) {
        layout.isEnabled = false
        layout.visibility = View.INVISIBLE
        callbacks?.onAnimationEnd(animation)
    }
}
