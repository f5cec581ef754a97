/*
 * Disables the given layout and hides it with INVISIBLE, which keeps its space, whatever animation
 * is passed in.
 */
package app.obrenor.ui

import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout

class HideLayoutAction(
    private val layout: FrameLayout,
) : (Animation) -> Unit {

    override fun invoke(animation: Animation) {
        layout.isEnabled = false
        layout.visibility = View.INVISIBLE
    }
}
