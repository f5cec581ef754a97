package gallery

import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import animationcallbacks.AnimationCallbacks

/**
 * Hide-animation ends of the gallery picture's top panel buttons: each button is disabled and
 * hidden; onResume shows them again.
 */
class HideFirstButtonListenerAction(private val button: FrameLayout) : (Animation) -> Unit {
    override fun invoke(animation: Animation) {
        button.isEnabled = false
        button.visibility = View.INVISIBLE
    }
}

class HideSecondButtonListenerAction(private val button: FrameLayout) : (Animation) -> Unit {
    override fun invoke(animation: Animation) {
        button.isEnabled = false
        button.visibility = View.INVISIBLE
    }
}

/**
 * The last button's end also hands the animation to the caller's listener.
 */
class HideThirdButtonListenerAction(
    private val button: FrameLayout,
    private val listener: AnimationCallbacks?
) : (Animation) -> Unit {
    override fun invoke(animation: Animation) {
        button.isEnabled = false
        button.visibility = View.INVISIBLE
        listener?.onEnd?.invoke(animation)
    }
}
