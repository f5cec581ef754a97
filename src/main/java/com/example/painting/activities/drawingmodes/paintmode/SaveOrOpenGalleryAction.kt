/*
 * Acts on the drawing-mode save state when invoked. One state starts a picture save, another sets
 * activeUserEvent to 3, and the Animation argument is not read.
 */
package com.example.painting.activities.drawingmodes.paintmode

import ads.banner.ActionTypeMapper
import app.paintmode.ui.TrySavePictureContinuation
import android.view.animation.Animation
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SaveOrOpenGalleryAction(
    private val activity: PaintModeActivity,
) : (Animation) -> Unit {
    override fun invoke(animation: Animation) {
        val model = activity.paintModeViewModel
        val stateFlow = model._drawingModeUiState

        // Branches on the ordinal of the current save state; other states do nothing.
        when (ActionTypeMapper.ordinal(stateFlow.value.pictureSaveState)) {
            // Launched in viewModelScope, so the save keeps running after invoke returns and is
            // cancelled only with that scope.
            0 -> model.viewModelScope.launch { TrySavePictureContinuation(model).save() }
            // update applies the copy atomically against the current state value.
            2 -> stateFlow.update { it.copy(activeUserEvent = 3) }
        }
    }
}
