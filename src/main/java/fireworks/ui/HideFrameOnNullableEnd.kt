/*
 * Disables the given FrameLayout and makes it invisible when an animation ends; the Animation
 * argument may be null and is ignored.
 */
package fireworks.ui

import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout

class HideFrameOnNullableEnd(
    val layout: FrameLayout
) : Function1<Animation?, Unit> {
    override fun invoke(animation: Animation?) {
        layout.isEnabled = false
        layout.visibility = View.INVISIBLE

        return Unit
    }
}
