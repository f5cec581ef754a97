package com.example.painting.activities.drawingmodes.paintmode

import android.view.animation.Animation
import kotlinx.coroutines.flow.update

class CycleBackgroundColorAction(
    private val activity: PaintModeActivity,
) : (Animation) -> Unit {
    override fun invoke(animation: Animation) {
        val model = activity.paintModeViewModel

        // The update lambda can rerun if the state changes at the same moment, so the saved index
        // may be written more than once.
        model._paintingFieldUiState.update { paintingState ->
            // Wraps around to the first color after the last one.
            val updatedBackgroundColorIndex = (paintingState.selectedBackgroundColorOptionIndex + 1)
                .takeIf {
                    // With 3 options, index 2 becomes 3, fails here, and wraps to 0. With no
                    // options, the index is always 0.
                    it < paintingState.backgroundColorOptions.size
                }

            model.savedStateHandle.set(
                "picture_background_color_index_saved_state_key",
                updatedBackgroundColorIndex ?: 0,
            )

            paintingState.copy(
                selectedBackgroundColorOptionIndex = updatedBackgroundColorIndex ?: 0,
            )
        }
        // Marks the picture changed only after the state holds the new index.
        model.markPictureChanged()
        activity.binding!!.starsAnimationView.startAnimation()
    }
}
