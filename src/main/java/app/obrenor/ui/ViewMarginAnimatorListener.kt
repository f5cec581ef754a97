/*
 * Writes each animated integer as the bottom margin of one button and clears its other margins.
 * Both kind values take the same path. The button is kept only as a View, since only its layout
 * params change.
 */
package app.obrenor.ui

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton

class ViewMarginAnimatorListener(
    button: ImageButton,
    private val kind: Int,
) : ValueAnimator.AnimatorUpdateListener {

    private val itemView: View = button

    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (kind) {
            0 -> {
                val bottomMargin = animator.animatedValue as Int
                val params = itemView.layoutParams as ViewGroup.MarginLayoutParams
                params.setMargins(0, 0, 0, bottomMargin)
                // For an animator running from 0 to 40, each frame sets the margins to (0, 0, 0,
                // x). Reassigning the params makes the view lay out again.
                itemView.layoutParams = params
            }
            else -> {
                val bottomMargin = animator.animatedValue as Int
                val params = itemView.layoutParams as ViewGroup.MarginLayoutParams
                params.setMargins(0, 0, 0, bottomMargin)
                itemView.layoutParams = params
            }
        }
    }
}
