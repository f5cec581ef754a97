package fireworks.ui

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import com.example.painting.activities.drawingmodes.fireworksmode.FireworksModeActivity
import com.example.painting.activities.drawingmodes.obrenor.ObreNorActivity

/**
 * targetType picks the target type: 0 FireworksModeActivity (its options panel), 1 ObreNorActivity
 * (its tool type panel), anything else a View; a mismatch throws ClassCastException.
 */
class AnimationUpdateListener (
    val target: Any,
    val targetType: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {

        when (targetType) {
            0 -> {
                val activity = target as FireworksModeActivity
                // No binding means the frame is skipped.
                val binding = activity.binding ?: return
                val bottomMargin = animator.animatedValue as Int

                val lp = binding.selectedToolOptionsPanelLayout.layoutParams
                        as ViewGroup.MarginLayoutParams

                lp.setMargins(0,0,0,bottomMargin)
                // Assigning layoutParams back triggers a new layout; changing lp alone would not.
                binding.selectedToolOptionsPanelLayout.layoutParams = lp
            }
            1 -> {
                val activity = target as ObreNorActivity
                val binding = activity.binding ?: return
                val bottomMargin = animator.animatedValue as Int

                val lp = binding.toolTypeSelectionPanelLayout.layoutParams
                        as ViewGroup.MarginLayoutParams
                lp.setMargins(0,0,0,bottomMargin)
                binding.toolTypeSelectionPanelLayout.layoutParams = lp
                // This runs on every frame whose margin is zero or more, not once: the shown panel
                // moves the panel state on (5 to 3).
                if (bottomMargin >= 0) activity.obreNorViewModel.finishToolTypePanelAnimation()
            }
            else -> {
                val view = target as View
                // Alpha animations must supply Float values; margin animations supply Int.
                val alpha = animator.animatedValue as Float
                view.alpha = alpha
            }
        }
    }
}
