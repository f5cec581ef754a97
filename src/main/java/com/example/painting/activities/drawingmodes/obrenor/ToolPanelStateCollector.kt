/*
 * Drives the tool type selection panel from each emitted state. For codes 5 and 6 it slides the
 * panel in or out while rotating the toggle button, then resets the view model event. It then
 * keeps the tool selection pager on the page that matches the selected tool. Both animation
 * branches read one duration resource and start their animators together.
 */
package com.example.painting.activities.drawingmodes.obrenor

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.animation.AnticipateOvershootInterpolator
import android.view.animation.OvershootInterpolator
import com.YovoGames.paintinganimals.R
import fireworks.ui.AnimationUpdateListener
import kotlinx.coroutines.flow.FlowCollector
import drawing.ui.ToolType
import drawing.ui.ToolTypeSelectionUiState

class ToolPanelStateCollector(private val activity: ObreNorActivity
) : FlowCollector<ToolTypeSelectionUiState> {
    override suspend fun emit(state: ToolTypeSelectionUiState) {
        // Panel codes: 5 shows the tool type panel, 6 hides it.
        if (state.currentState == 5) {
            activity.binding?.let {
                val duration = activity.resources
                    .getInteger(R.integer.draw_mode_sub_bottom_panel_show_and_hide_animation_duration)
                    .toLong()

                // The value runs from minus the panel's current laid-out height to 0, so a 300 px
                // panel goes from -300 to 0. The live height is used here, not layoutParams.
                val valueAnimator = ValueAnimator.ofInt(
                    -it.toolTypeSelectionPanelLayout.height,
                    0
                )
                valueAnimator.duration = duration
                valueAnimator.interpolator = AnticipateOvershootInterpolator()
                valueAnimator.addUpdateListener(AnimationUpdateListener(activity, 1))
                valueAnimator.start()

                // The button turns from 0 to 180 degrees on show, and the hide branch continues
                // from 180 to 360, so a show followed by a hide brings it back to its starting
                // look.
                val rotationAnimator = ObjectAnimator.ofFloat(it.buttonShowToolTypeSelectionPanel, "rotation", 0f, 180f)
                rotationAnimator.duration = duration
                rotationAnimator.interpolator = OvershootInterpolator()
                rotationAnimator.start()

                // setIdleEvent is reached only when binding is non-null; without a binding neither
                // the animations nor this reset run.
                activity.obreNorViewModel.setIdleEvent()
            }
        } else if (state.currentState == 6) {
            activity.binding?.let {
                val duration = activity.resources
                    .getInteger(R.integer.draw_mode_sub_bottom_panel_show_and_hide_animation_duration)
                    .toLong()

                // Reverse of the show animation, from 0 down to minus the panel's current height.
                val valueAnimator = ValueAnimator.ofInt(
                    0,
                    -it.toolTypeSelectionPanelLayout.height
                )
                valueAnimator.duration = duration
                valueAnimator.interpolator = AnticipateOvershootInterpolator()
                valueAnimator.addUpdateListener(AnimationUpdateListener(activity, 1))
                valueAnimator.start()

                val rotationAnimator = ObjectAnimator.ofFloat(it.buttonShowToolTypeSelectionPanel, "rotation", 180f, 360f)
                rotationAnimator.duration = duration
                rotationAnimator.interpolator = OvershootInterpolator()
                rotationAnimator.start()

                activity.obreNorViewModel.setIdleEvent()
            }
        }

        // Page 1 holds the lasers and page 0 the laser shapes. The pager is moved only when it is
        // not already on that page. Any other tool type throws.
        when (state.selectedToolType) {
            ToolType.Laser -> {
                // Passing true to setCurrentItem makes the pager scroll smoothly to the page.
                if (activity.binding!!.toolSelectionPanelViewPager.currentItem != 1)
                    activity.binding!!.toolSelectionPanelViewPager.setCurrentItem(
                        1,
                        true
                    )
            }
            ToolType.LaserShapes -> {
                if (activity.binding!!.toolSelectionPanelViewPager.currentItem != 0)
                    activity.binding!!.toolSelectionPanelViewPager.setCurrentItem(
                        0,
                        true
                    )
            }
            else -> throw NullPointerException("Incorrect tools type for this drawing mode.")
        }
    }
}
