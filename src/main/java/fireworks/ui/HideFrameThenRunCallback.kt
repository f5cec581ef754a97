/*
 * Disables and hides the given FrameLayout, then passes the same Animation to the optional
 * callback's onEnd; a null callback or onEnd is skipped.
 */
package fireworks.ui

import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import animationcallbacks.AnimationCallbacks

class HideFrameThenRunCallback(
    val layout: FrameLayout,
    val callback: AnimationCallbacks?
) : Function1<Animation, Unit> {
    override fun invoke(animation: Animation) {
        layout.isEnabled = false
        layout.visibility = View.INVISIBLE
        callback?.onEnd?.invoke(animation)

        return Unit
    }
}
