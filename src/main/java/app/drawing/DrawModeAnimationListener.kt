package app.drawing

import android.animation.ValueAnimator
import android.view.ViewGroup
import com.example.painting.activities.drawingmodes.drawmode.DrawModeActivity
import com.example.painting.activities.drawingmodes.drawmode.PanelState
import kotlinx.coroutines.flow.update

/**
 * Mode 0 moves bottomPanel and finishes the panel transition; any other mode moves bottomBar.
 * Frames after the binding is gone do nothing.
 */
class DrawModeAnimationListener(
    private val activity: DrawModeActivity,
    private val mode: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> {
                activity.binding?.let {
                    // The animator must produce Int values, as with ofInt; otherwise this cast
                    // throws.
                    val value = animation.animatedValue as Int
                    val layoutParams = it.bottomPanel.layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams.setMargins(0, 0, 0, value)
                    it.bottomPanel.layoutParams = layoutParams
                    // Runs on every frame at or above zero; harmless because SHOWN and HIDDEN map
                    // to themselves.
                    if (value >= 0) {
                        // Finish a running panel transition once the panel is in place
                        activity.getViewModel().state.update { current ->
                            current.copy(
                                panelState = when (current.panelState) {
                                    PanelState.SHOWING -> PanelState.SHOWN
                                    PanelState.HIDING -> PanelState.HIDDEN
                                    else -> current.panelState
                                }
                            )
                        }
                    }
                }
            }

            else -> {
                activity.binding?.let {
                    val value = animation.animatedValue as Int
                    val layoutParams = it.bottomBar.layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams.setMargins(0, 0, 0, value)
                    it.bottomBar.layoutParams = layoutParams
                }
            }
        }
    }
}
