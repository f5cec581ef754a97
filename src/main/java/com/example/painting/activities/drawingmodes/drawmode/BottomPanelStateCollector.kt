package com.example.painting.activities.drawingmodes.drawmode

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.animation.AnticipateOvershootInterpolator
import android.view.animation.OvershootInterpolator
import com.YovoGames.paintinganimals.R
import app.drawing.DrawModeAnimationListener
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import drawing.ui.ToolTypeSelectionUiState
import drawing.ui.ToolType

/**
 * Animates the panel in for state 5 and out for state 6, and keeps the pager on the selected tool.
 */
class BottomPanelStateCollector(private val activity: DrawModeActivity) : FlowCollector<ToolTypeSelectionUiState> {

    override suspend fun emit(value: ToolTypeSelectionUiState) {
        // Slide the panel container in and rotate the arrow icon
        if ((value.currentState == 5 || value.currentState == 6) && activity.binding != null) {
            // The panel and the arrow use one duration resource, so both finish together.
            val animationDuration: Long = activity.resources.getInteger(
                R.integer.draw_mode_sub_bottom_panel_show_and_hide_animation_duration
            ).toLong()

            // Slides from minus the panel height to 0 through DrawModeAnimationListener.
            val panelAnimator = ValueAnimator.ofInt(-activity.binding!!.toolTypeSelectionPanelLayout.height, 0)
            // Hiding (6) runs the other way, from 0 to minus the height.
            if (value.currentState == 6) panelAnimator.setIntValues(0, -activity.binding!!.toolTypeSelectionPanelLayout.height)
            panelAnimator.duration = animationDuration
            panelAnimator.interpolator = AnticipateOvershootInterpolator()
            panelAnimator.addUpdateListener(DrawModeAnimationListener(activity, 0))
            panelAnimator.start()

            // Turns the arrow half a turn, from 0 to 180 degrees.
            val arrowAnimator = ObjectAnimator
                .ofFloat(activity.binding!!.buttonShowToolTypeSelectionPanel, "rotation", 0f, 180f)

            // Hiding turns it on from 180 to 360 degrees, as laser mode's handle does.
            if (value.currentState == 6) arrowAnimator.setFloatValues(180f, 360f)
            arrowAnimator.duration = animationDuration
            arrowAnimator.interpolator = OvershootInterpolator()
            arrowAnimator.start()

            // Move the bottom panels state on
            activity.drawModeViewModel._toolTypeState.update { state ->
                state.copy(
                    currentState = when (state.currentState) {
                        // Moving 5 to 3 stops the next emission from replaying the animation; 6
                        // likewise maps to 4.
                        5 -> 3

                        6 -> 4

                        else ->
                            state.currentState
                    }
                )
            }
        }

        // Select the tool in the panel view pager
        when (value.selectedToolType) {
            // Types 1, 2 and 3 map to pages 0, 1 and 2, scrolled only when not already current;
            // any other type throws.
            ToolType.Shape -> {
                if (activity.binding!!.toolSelectionPanelViewPager.currentItem != 0)
                    activity.binding!!.toolSelectionPanelViewPager
                        .setCurrentItem(0, true)
            }

            ToolType.Pencil -> {
                if (activity.binding!!.toolSelectionPanelViewPager.currentItem != 1)
                    activity.binding!!.toolSelectionPanelViewPager
                        .setCurrentItem(1, true)
            }

            ToolType.Brushes -> {
                if (activity.binding!!.toolSelectionPanelViewPager.currentItem != 2)
                    activity.binding!!.toolSelectionPanelViewPager
                        .setCurrentItem(2, true)
            }

            else -> throw NullPointerException("Incorrect tools type for this drawing mode.")
        }
    }
}
