package com.example.painting.activities.drawingmodes.fireworksmode

import android.view.animation.Animation
import androidx.lifecycle.viewModelScope
import fireworks.ui.trySavePicture
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * End of the save button's click animation: save state 1 saves the picture, 3 (saved) opens the
 * gallery.
 */
class SaveOrOpenGalleryAction(
    private val activity: FireworksModeActivity,
) : (Animation) -> Unit {
    override fun invoke(animation: Animation) {
        val model = activity.viewModel
        when (model.drawingModeState.value.pictureSaveState) {
            1 -> model.viewModelScope.launch { model.trySavePicture() }
            3 -> model.drawingModeState.update { it.copy(activeUserEvent = 3) }
        }
    }
}
