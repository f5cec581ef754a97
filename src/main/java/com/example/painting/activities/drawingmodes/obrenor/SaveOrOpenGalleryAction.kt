package com.example.painting.activities.drawingmodes.obrenor

import android.view.animation.Animation
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Runs when the click animation ends. It branches on the save state as it is at that moment, not
 * at click time.
 */
class SaveOrOpenGalleryAction(private val activity: ObreNorActivity) : (Animation) -> Unit {
    override fun invoke(animation: Animation) {
        val viewModel = activity.obreNorViewModel
        // Idle starts the view model work; after a successful save the click opens the gallery
        when (viewModel.drawModeState.value.pictureSaveState) {
            // Save codes: 1 idle, 2 saving, 3 saved. A click during a save does nothing.
            1 -> {
                viewModel.viewModelScope.launch {
                    // The 100 ms wait runs in viewModelScope, so clearing the view model cancels
                    // the save.
                    delay(100)
                    viewModel.savePicture()
                }
            }
            3 -> {
                viewModel.drawModeState.update {
                    it.copy(activeUserEvent = 3)
                }
            }
        }
    }
}
