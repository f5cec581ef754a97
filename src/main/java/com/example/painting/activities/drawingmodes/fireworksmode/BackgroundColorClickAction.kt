package com.example.painting.activities.drawingmodes.fireworksmode

import android.view.animation.Animation
import kotlinx.coroutines.flow.update

/**
 * End of the background colour button's click animation: the next background colour, wrapping to
 * the first, kept in the saved state; the stars play.
 */
class BackgroundColorClickAction(
    private val activity: FireworksModeActivity,
) : (Animation) -> Unit {
    override fun invoke(animation: Animation) {
        val model = activity.viewModel
        model.paintingFieldState.update { state ->
            val next = if (state.selectedBackgroundColorOptionIndex < state.backgroundColorOptions.size - 1) {
                state.selectedBackgroundColorOptionIndex + 1
            } else {
                0
            }
            model.savedStateHandle["picture_background_color_index_saved_state_key"] = next
            state.copy(selectedBackgroundColorOptionIndex = next)
        }
        model.onPictureChanged()
        activity.binding?.starsAnimationView?.startAnimation()
    }
}
