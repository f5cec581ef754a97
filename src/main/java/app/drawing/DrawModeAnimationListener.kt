package app.drawing

import android.animation.ValueAnimator
import android.view.ViewGroup
import com.example.painting.activities.drawingmodes.drawmode.DrawModeActivity
import kotlinx.coroutines.flow.update

/**
 * Panel 0 moves the tool type selection panel and finishes the panel transition; any other panel moves
 * the selected tool options panel.
 * Frames after the binding is gone do nothing.
 */
class DrawModeAnimationListener(
    private val activity: DrawModeActivity,
    private val panel: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (panel) {
            0 -> {
                activity.binding?.let {
                    // The animator must produce Int values, as with ofInt; otherwise this cast
                    // throws.
                    val value = animation.animatedValue as Int
                    val layoutParams = it.toolTypeSelectionPanelLayout.layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams.setMargins(0, 0, 0, value)
                    it.toolTypeSelectionPanelLayout.layoutParams = layoutParams
                    // Runs on every frame at or above zero; harmless because the finished states 1
                    // and 2 map to themselves.
                    if (value >= 0) {
                        // Finish a running panel transition (3 showing, 4 hiding, as the collector
                        // left 5 and 6) once the panel is in place: shown (1) or hidden (2)
                        activity.drawModeViewModel._toolTypeState.update { current ->
                            current.copy(
                                currentState = when (current.currentState) {
                                    3 -> 1
                                    4 -> 2
                                    else -> current.currentState
                                }
                            )
                        }
                    }
                }
            }

            else -> {
                activity.binding?.let {
                    val value = animation.animatedValue as Int
                    val layoutParams = it.selectedToolOptionsPanelLayout.layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams.setMargins(0, 0, 0, value)
                    it.selectedToolOptionsPanelLayout.layoutParams = layoutParams
                }
            }
        }
    }
}
