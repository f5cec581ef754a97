package fireworks.ui

import android.animation.ValueAnimator
import android.view.ViewGroup
import com.example.painting.activities.drawingmodes.fireworksmode.FireworksModeActivity
import com.example.painting.activities.drawingmodes.obrenor.ObreNorActivity
import widgets.AlphaViewHolder

/**
 * kind picks the target type: 0 FireworksModeActivity, 1 ObreNorActivity, anything else
 * AlphaViewHolder; a mismatch throws ClassCastException.
 */
class AnimationUpdateListener (
    val target: Any,
    val kind: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {

        when (kind) {
            0 -> {
                val activity = target as FireworksModeActivity
                // No binding means the frame is skipped.
                val binding = activity.binding ?: return
                val value = animator.animatedValue as Int

                val lp = binding.bottomPanel.layoutParams
                        as ViewGroup.MarginLayoutParams

                lp.setMargins(0,0,0,value)
                // Assigning layoutParams back triggers a new layout; changing lp alone would not.
                binding.bottomPanel.layoutParams = lp
            }
            1 -> {
                val activity = target as ObreNorActivity
                val binding = activity.binding ?: return
                val value = animator.animatedValue as Int

                val lp = binding.bottomPanel.layoutParams
                        as ViewGroup.MarginLayoutParams
                lp.setMargins(0,0,0,value)
                binding.bottomPanel.layoutParams = lp
                // This runs on every frame whose margin is zero or more, not once.
                if (value >= 0) activity.obreNorViewModel.onBottomPanelVisible()
            }
            else -> {
                val holder = target as AlphaViewHolder
                // Alpha animations must supply Float values; margin animations supply Int.
                val value = animator.animatedValue as Float
                holder.view.alpha = value
            }
        }
    }
}
