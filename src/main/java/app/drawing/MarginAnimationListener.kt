/*
 * Moves a panel on each animation frame by setting its bottom margin to the animator's current Int
 * value. targetKind picks how target is cast and which view moves, so one class serves several
 * screens. For the activity kinds, a frame is skipped while binding is null; the View kind has no
 * such check.
 */
package app.drawing

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import com.example.painting.activities.drawingmodes.drawmode.DrawModeActivity
import com.example.painting.activities.drawingmodes.fireworksmode.FireworksModeActivity
import com.example.painting.activities.drawingmodes.paintmode.PaintModeActivity

/**
 * target must match targetKind: 0 DrawModeActivity, 1 a View with margin layout params, 2
 * FireworksModeActivity, anything else PaintModeActivity; a mismatch throws ClassCastException on
 * the first frame.
 */
class MarginAnimationListener(
    private val target: Any,
    private val targetKind: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (targetKind) {
            0 -> {
                val activity = target as DrawModeActivity
                activity.binding?.let {
                    // animatedValue is cast to Int, so the animator must produce Int values; one
                    // that produces floats throws ClassCastException here.
                    val value = animation.animatedValue as Int
                    val layoutParams = it.selectedToolOptionsPanelLayout.layoutParams as ViewGroup.MarginLayoutParams
                    // setMargins also sets left, top and right to zero, so a value of -120 leaves
                    // the margins at (0, 0, 0, -120).
                    layoutParams.setMargins(0, 0, 0, value)
                    // Assigning layoutParams back triggers a new layout pass for the changed
                    // margin.
                    it.selectedToolOptionsPanelLayout.layoutParams = layoutParams
                }
            }

            1 -> {
                // No binding check applies here, and the view's layoutParams must already be
                // MarginLayoutParams.
                val view = target as View
                val value = animation.animatedValue as Int
                val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.setMargins(0, 0, 0, value)
                view.layoutParams = layoutParams
            }

            2 -> {
                val activity = target as FireworksModeActivity
                activity.binding?.let {
                    val value = animation.animatedValue as Int
                    val layoutParams = it.selectedToolOptionsPanelLayout.layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams.setMargins(0, 0, 0, value)
                    it.selectedToolOptionsPanelLayout.layoutParams = layoutParams
                }
            }

            else -> {
                // Every targetKind other than 0, 1 and 2, negative values included, reaches this
                // cast.
                val activity = target as PaintModeActivity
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
