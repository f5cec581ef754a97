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
class AnimationStateCallback(private val activity: ObreNorActivity) : (Animation) -> Unit {
    override fun invoke(p1: Animation) {
        val viewModel = activity.obreNorViewModel
        // Idle starts the view model work; after a successful save the click opens the gallery
        when (viewModel.drawModeState.value.pictureSaveState) {
            // A click during a save, after it has finished, or after an error does nothing.
            PictureSaveState.SaveFinished, PictureSaveState.SaveStarted, PictureSaveState.SaveError -> {
            }
            PictureSaveState.Idle -> {
                viewModel.viewModelScope.launch {
                    // The 100 ms wait runs in viewModelScope, so clearing the view model cancels
                    // the selection update.
                    delay(100)
                    viewModel.updateLaserSelection()
                }
            }
            PictureSaveState.SuccessfullySaved -> {
                viewModel.drawModeState.update {
                    it.copy(activeUserEvent = AppUserEvent.OpenGallery)
                }
            }
        }
    }
}
