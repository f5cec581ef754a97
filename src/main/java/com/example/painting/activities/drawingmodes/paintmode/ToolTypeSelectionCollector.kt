package com.example.painting.activities.drawingmodes.paintmode

import android.animation.ValueAnimator
import android.view.animation.AnticipateOvershootInterpolator
import com.YovoGames.paintinganimals.R
import drawing.ui.ToolType
import drawing.ui.ToolTypeSelectionUiState
import fireworks.ui.MultiModeAnimatorUpdateListener
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class ToolTypeSelectionCollector(
    private val activity: PaintModeActivity
) : FlowCollector<ToolTypeSelectionUiState> {

    /**
     * This slides the sub bottom panel in for state 5 and out for state 6, and keeps the tool pager in
     * step with the selected tool type.
     */
    override suspend fun emit(value: ToolTypeSelectionUiState) {
        when (value.currentState) {
            5, 6 -> {
                // State 5 is handled only while a binding exists, and otherwise the state stays at
                // 5.
                if (activity.binding != null) {
                    val duration = activity.resources.getInteger(
                        R.integer.draw_mode_sub_bottom_panel_show_and_hide_animation_duration
                    ).toLong()
                    // The panel slides from minus its height to 0, so a 120 px panel animates from
                    // -120 to 0.
                    val panelAnimator = ValueAnimator.ofInt(
                        -activity.binding!!.toolTypeSelectionPanelLayout.height,
                        0
                    )
                    // Hiding (6) runs the other way, from 0 to minus the height.
                    if (value.currentState == 6) panelAnimator.setIntValues(0, -activity.binding!!.toolTypeSelectionPanelLayout.height)
                    panelAnimator.setDuration(duration)
                    panelAnimator.setInterpolator(AnticipateOvershootInterpolator())
                    panelAnimator.addUpdateListener(
                        MultiModeAnimatorUpdateListener(activity, 1)
                    )
                    panelAnimator.start()
                    // Advances the panel state: 5 becomes 3 and 6 becomes 4
                    activity.paintModeViewModel._toolTypeSelectionUiState.update {
                        // The update reads the latest state, not the emitted one, so states other
                        // than 5 and 6 pass through unchanged.
                        it.copy(
                            when (it.currentState) {
                                5 -> {
                                    3
                                }
                                6 -> {
                                    4
                                }
                                else -> {
                                    it.currentState
                                }
                            }
                        )
                    }
                }
            }
            else -> {}
        }
        // Stickers map to pager page 0 and tubes to page 1, as the adapter orders them, and the
        // page changes only when it differs.
        when (value.selectedToolType) {
            ToolType.Shape -> {
                if (activity.binding!!.toolSelectionPanelViewPager.currentItem != 0) {
                    activity.binding!!.toolSelectionPanelViewPager.setCurrentItem(0, true)
                }
            }
            ToolType.Tubes -> {
                if (activity.binding!!.toolSelectionPanelViewPager.currentItem != 1) {
                    activity.binding!!.toolSelectionPanelViewPager.setCurrentItem(1, true)
                }
            }
            else -> {
                // Any other tool type throws here, which ends this collection.
                throw NullPointerException("Incorrect tools type for this drawing mode.")
            }
        }
    }

}
