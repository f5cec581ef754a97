/*
 * Applies each frame of a ValueAnimator to a target chosen by animationType. Type 0 sets a view's
 * bottom margin. Type 1 sets the bottom margin of the paint screen's tool type panel and may step
 * that panel's state. Type 2 scales a view, and any other type sets a view's alpha. The type is
 * fixed at construction, so one listener drives one kind of change.
 */
package fireworks.ui

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import ads.banner.ActionTypeMapper


import animations.AlphaAnimationTarget

import com.example.painting.activities.drawingmodes.paintmode.PaintModeActivity

import kotlinx.coroutines.flow.update

/**
 * The animationType decides how target is cast and what type animatedValue must have: Int for modes 0 and
 * 1, Float otherwise. A mismatch throws ClassCastException on the first frame.
 */
internal class MultiModeAnimatorUpdateListener(
    private val target: Any,
    private val animationType: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (animationType) {
            0 -> {
                // setMargins also sets the left, top and right margins to 0, so any other margins
                // the view had are lost on the first frame; reassigning layoutParams requests a
                // new layout.
                val view = target as View
                view.layoutParams = (view.layoutParams as ViewGroup.MarginLayoutParams).also {
                    it.setMargins(
                        0,
                        0,
                        0,
                        animator.animatedValue as Int
                    )
                }
            }
            1 -> {
                val activity = target as PaintModeActivity
                // While the activity has no binding the frame is skipped entirely, margin and
                // state alike.
                if (activity.binding != null) {
                    val bottomMargin = animator.animatedValue as Int

                    // As in mode 0, only the bottom margin survives; the other three are zeroed.
                    activity.binding!!.toolTypeSelectionPanelLayout.layoutParams =
                        (activity.binding!!.toolTypeSelectionPanelLayout.layoutParams as ViewGroup.MarginLayoutParams).also {
                            it.setMargins(
                                0,
                                0,
                                0,
                                animator.animatedValue as Int
                            )
                        }

                    // Only non-negative margins step the tool type panel state: ordinal 2 becomes
                    // state 1, ordinal 3 becomes 2, and other states stay. This runs on every such
                    // frame.
                    if (bottomMargin >= 0) {
                        // update retries its lambda if another writer changes the state in
                        // between, so the step is applied to the latest value.
                        activity.paintModeViewModel._toolTypeSelectionUiState.update {
                            it.copy(
                                currentState = when (ActionTypeMapper.ordinal(it.currentState)) {
                                    2 -> 1
                                    3 -> 2
                                    else -> it.currentState
                                }
                            )
                        }
                    }
                }
            }
            // The same value goes to both axes, so the scale is uniform; a value of 0.5f draws the
            // view at half size about its pivot.
            2 -> {
                (target as AlphaAnimationTarget).apply {
                    with(view) {
                        val scale = animator.animatedValue as Float
                        scaleX = scale
                        scaleY = scale
                    }
                }
            }
            else -> {
                (target as AlphaAnimationTarget).view.alpha = animator.animatedValue as Float
            }
        }
    }
}
