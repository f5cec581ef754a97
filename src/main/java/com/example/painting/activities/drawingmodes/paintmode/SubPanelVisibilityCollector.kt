package com.example.painting.activities.drawingmodes.paintmode

import android.animation.ValueAnimator
import android.view.ViewGroup
import android.view.animation.AnticipateOvershootInterpolator
import com.YovoGames.paintinganimals.R
import app.drawing.MarginAnimationListener
import drawing.ui.SelectedToolOptionsUiState
import kotlinx.coroutines.flow.FlowCollector

class SubPanelVisibilityCollector(
    private val activity: PaintModeActivity
) : FlowCollector<SelectedToolOptionsUiState> {

    override suspend fun emit(value: SelectedToolOptionsUiState) {
        // A hide request (2) acts only when the container's bottom margin is at least 0.
        if (
            (value.currentState == 2)
            &&
            ((activity.binding!!.selectedToolOptionsPanelLayout.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin
                    >=
                    0)
        ) {
            activity.hideSubBottomPanel(true)
        } else {
            // A show request (1) animates only when the bottom margin is negative, and other
            // combinations do nothing.
            if (
                (value.currentState == 1)
                &&
                ((activity.binding!!.selectedToolOptionsPanelLayout.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin
                        <
                        0)
            ) {
                if (activity.binding != null) {
                    val duration = activity.resources.getInteger(
                        R.integer.draw_mode_sub_bottom_panel_show_and_hide_animation_duration
                    ).toLong()
                    // This animates from minus (container height + button height + 30) to 0, so
                    // heights of 200 and 80 give -310 to 0.
                    val showAnimator = ValueAnimator.ofInt(
                        -activity.binding!!.selectedToolOptionsPanelLayout.layoutParams.height
                                -
                                activity.binding!!.buttonShowToolTypeSelectionPanel.layoutParams.height
                                -
                                30,
                        0
                    )
                    // It uses the same duration resource as the panel slide in ToolTypeSelectionCollector.
                    showAnimator.setDuration(duration)
                    showAnimator.setInterpolator(AnticipateOvershootInterpolator())
                    showAnimator.addUpdateListener(
                        MarginAnimationListener(activity, 3)
                    )
                    showAnimator.start()
                }
            }
        }
    }

}
