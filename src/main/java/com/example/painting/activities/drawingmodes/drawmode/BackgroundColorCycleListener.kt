/*
 * Animation callback that moves the canvas background to the next color option and stores the
 * chosen index in the view model's saved state. It then refreshes the picture save state and
 * redraws the painting field.
 */
package com.example.painting.activities.drawingmodes.drawmode

import android.view.animation.Animation
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.flow.update

class BackgroundColorCycleListener(private val activity: DrawModeActivity) : Lambda<Unit>(1),
    Function1<Animation, Unit> {
    override fun invoke(animation: Animation) {
        val model = activity.drawModeViewModel
        model._canvasState.update { state ->
            // Moves to the next background color, wrapping around after the last one
            val index = if (state.selectedBackgroundColorOptionIndex < state.backgroundColorOptions.size - 1) {
                state.selectedBackgroundColorOptionIndex + 1
            } else {
                // With three options, index 2 is the last one and goes back to 0, while index 0 or
                // 1 simply goes up by one.
                0
            }
            model.savedStateHandle["picture_background_color_index_saved_state_key"] = index
            state.copy(selectedBackgroundColorOptionIndex = index)
        }
        model.updatePictureSaveState()
        activity.binding!!.paintingFieldView.invalidate()
    }
}
