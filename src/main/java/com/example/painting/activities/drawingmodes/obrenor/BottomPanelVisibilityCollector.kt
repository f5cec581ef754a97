/*
 * Reacts to each selected-tool-options state by hiding or sliding in the tool options panel, using
 * the panel's bottom margin to tell whether it is already on screen.
 */
package com.example.painting.activities.drawingmodes.obrenor

import android.animation.ValueAnimator
import android.view.ViewGroup
import android.view.animation.AnticipateOvershootInterpolator
import app.obrenor.ui.LaserMarginAnimatorListener
import com.YovoGames.paintinganimals.R
import drawing.ui.SelectedToolOptionsUiState
import kotlinx.coroutines.flow.FlowCollector

class BottomPanelVisibilityCollector(private val activity: ObreNorActivity
) : FlowCollector<SelectedToolOptionsUiState> {
    /**
     * The margin checks make repeated states do nothing: hiding runs only while the bottom margin
     * is zero or more, and showing only while it is negative.
     */
    override suspend fun emit(state: SelectedToolOptionsUiState) {
        // Panel codes: 1 shown, 2 hidden.
        if (state.currentState == 2 &&
            (activity.binding!!.selectedToolOptionsPanelLayout.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin >=
            0
        ) {
            activity.hideSubBottomPanel(true)
        } else if (state.currentState == 1 &&
            (activity.binding!!.selectedToolOptionsPanelLayout.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin <
            0
        ) {
            activity.binding?.let {
                val duration = activity.resources
                    .getInteger(R.integer.draw_mode_sub_bottom_panel_show_and_hide_animation_duration)
                    .toLong()

                // The value runs from minus the sum of the options panel and toggle button layout
                // heights up to 0. For example, heights 200 and 60 start at -260, and ending at 0
                // leaves the show branch inactive.
                val valueAnimator = ValueAnimator.ofInt(
                    -it.selectedToolOptionsPanelLayout.layoutParams.height - it.buttonShowToolTypeSelectionPanel.layoutParams.height,
                    0
                )
                valueAnimator.duration = duration
                valueAnimator.interpolator = AnticipateOvershootInterpolator()
                valueAnimator.addUpdateListener(LaserMarginAnimatorListener(activity, 0))
                valueAnimator.start()
            }
        }
    }
}
