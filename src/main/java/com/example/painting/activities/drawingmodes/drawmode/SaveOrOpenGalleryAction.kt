package com.example.painting.activities.drawingmodes.drawmode

import android.view.animation.Animation
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.drawing.trySavePictureCoroutine

/**
 * Runs as an animation callback. Save status 1 launches a save; status 3 raises user event 3, which
 * opens the gallery.
 */
class SaveOrOpenGalleryAction(private val activity: DrawModeActivity) : (Animation) -> Unit {

    override fun invoke(animation: Animation) {
        val model = activity.drawModeViewModel
        val pictureSaveState = model._drawModeState
        when (pictureSaveState.value.pictureSaveState) {
            1 -> {
                // Launched without awaiting, so this callback returns before the save finishes.
                model.viewModelScope.launch { model.trySavePictureCoroutine() }
            }
            3 -> {
                // Keeps the save status and changes only the active user event.
                pictureSaveState.update { state -> state.copy(activeUserEvent = 3) }
            }
            else -> {}
        }
    }
}
