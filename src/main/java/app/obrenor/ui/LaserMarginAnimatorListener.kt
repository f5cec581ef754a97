/*
 * Applies each animated integer as the bottom margin of the activity's selected tool options panel
 * and sets the other margins to 0. Both kind branches do the same work. Frames that arrive while
 * the activity binding is null are skipped.
 */
package app.obrenor.ui

import android.animation.ValueAnimator
import android.view.ViewGroup
import com.example.painting.activities.drawingmodes.obrenor.ObreNorActivity

class LaserMarginAnimatorListener(
    private val activity: ObreNorActivity,
    private val kind: Int,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (kind) {
            0 -> {
                if (activity.binding != null) {
                    // The cast needs an int-valued animator. A float animator would throw
                    // ClassCastException here.
                    val bottomMargin = animator.animatedValue as Int
                    val params = activity.binding!!.selectedToolOptionsPanelLayout.layoutParams as ViewGroup.MarginLayoutParams
                    params.setMargins(0, 0, 0, bottomMargin)
                    // Reassigning layoutParams requests a new layout, so the changed margin takes
                    // effect on this frame.
                    activity.binding!!.selectedToolOptionsPanelLayout.layoutParams = params
                }
            }
            else -> {
                if (activity.binding != null) {
                    val bottomMargin = animator.animatedValue as Int
                    val params = activity.binding!!.selectedToolOptionsPanelLayout.layoutParams as ViewGroup.MarginLayoutParams
                    params.setMargins(0, 0, 0, bottomMargin)
                    activity.binding!!.selectedToolOptionsPanelLayout.layoutParams = params
                }
            }
        }
    }
}
