/*
 * Animation callback that moves the background colour choice to the next option, wrapping to the
 * first, stores the new index in the saved state, notifies the view model and plays the stars
 * animation.
 */
package com.example.painting.activities.drawingmodes.obrenor

import android.view.animation.Animation
import kotlinx.coroutines.flow.update

class ColorIndexCycleListener(private val activity: ObreNorActivity) : (Animation) -> Unit {
    override fun invoke(animation: Animation) {
        activity.obreNorViewModel.paintingFieldState.update { it ->
            val newIndex = if (it.selectedBackgroundColorOptionIndex < it.backgroundColorOptions.size - 1)
                // Example: with 4 options, index 3 wraps to 0 and index 1 becomes 2.
                it.selectedBackgroundColorOptionIndex + 1 else 0
            // This write sits inside the update lambda, which may run again if a concurrent change
            // makes update retry; each run stores the index computed from the state it was given.
            activity.obreNorViewModel.savedStateHandle["picture_background_color_index_saved_state_key"] = newIndex
            it.copy(selectedBackgroundColorOptionIndex = newIndex)
        }
        activity.obreNorViewModel.onPictureChanged()
        // Safe calls mean nothing animates when the binding is null.
        activity.binding?.starsAnimationView?.startAnimation()
    }
}
