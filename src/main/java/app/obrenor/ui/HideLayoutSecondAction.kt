package app.obrenor.ui

import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout

class HideLayoutSecondAction(
    private val layout: FrameLayout,
) : (Animation) -> Unit {

    /**
     * Hides and disables the layout, but its space is kept rather than collapsed.
     */
    override fun invoke(animation: Animation) {
        layout.isEnabled = false
        layout.visibility = View.INVISIBLE
    }
}
