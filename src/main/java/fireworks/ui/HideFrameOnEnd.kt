/*
 * Supplies an animation-end action that disables the given FrameLayout and makes it invisible, so
 * it keeps its layout space.
 */
package fireworks.ui

import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout

class HideFrameOnEnd (
    val layout: FrameLayout
) : (Animation) -> Unit {

    override fun invoke(animation: Animation) {
        layout.isEnabled = false
        layout.visibility = View.INVISIBLE
    }
}
