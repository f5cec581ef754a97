package com.example.painting.activities.drawingmodes.drawmode

import android.animation.ValueAnimator
import android.view.ViewGroup
import android.view.animation.AnticipateOvershootInterpolator
import com.YovoGames.paintinganimals.R
import app.drawing.MarginAnimationListener
import kotlinx.coroutines.flow.FlowCollector
import drawing.ui.SelectedToolOptionsUiState

/**
 * Shows the sub bottom panel according to the collected tool options state.
 */
class SubPanelVisibilityCollector(private val activity: DrawModeActivity) : FlowCollector<SelectedToolOptionsUiState> {

    /**
     * State 2 hides the panel when the margin shows it; state 1 slides a hidden panel in;
     * other states do nothing.
     */
    override suspend fun emit(value: SelectedToolOptionsUiState) {
        // A non-negative bottom margin means the sub bottom panel
        // is already visible
        if (value.currentState == 2) {
            if ((activity.binding!!.selectedToolOptionsPanelLayout.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin >= 0) {
                activity.hideSubBottomPanel(true)
                return
            }
        }

        if (value.currentState == 1) {

            // Slide the hidden sub bottom panel in
            if ((activity.binding!!.selectedToolOptionsPanelLayout.layoutParams as ViewGroup.MarginLayoutParams)
                    .bottomMargin < 0) {
                if (activity.binding != null) {
                    val animationDuration: Long = activity.resources.getInteger(
                        R.integer.draw_mode_sub_bottom_panel_show_and_hide_animation_duration
                    ).toLong()

                    // Starts below by the panel height plus the arrow icon height, so 200 + 40
                    // gives -240, and ends at 0.
                    val animator = ValueAnimator
                        .ofInt(
                            -activity.binding!!.selectedToolOptionsPanelLayout.layoutParams.height -
                                    activity.binding!!.buttonShowToolTypeSelectionPanel.layoutParams.height,
                            0
                        )

                    // Uses the same duration resource as the bottom panel slide, so the timing
                    // stays consistent.
                    animator.duration = animationDuration
                    animator.interpolator = AnticipateOvershootInterpolator()
                    animator.addUpdateListener(MarginAnimationListener(activity, 0))
                    animator.start()
                }
            }
        }
    }
}
