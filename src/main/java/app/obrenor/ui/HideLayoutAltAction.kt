package app.obrenor.ui

import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout

class HideLayoutAltAction(
    private val layout: FrameLayout,
) : (Animation) -> Unit {

    /**
     * INVISIBLE keeps the layout's space, and disabling stops it from reacting.
     */
    override fun invoke(animation: Animation) {
        layout.isEnabled = false
        layout.visibility = View.INVISIBLE
    }
}
