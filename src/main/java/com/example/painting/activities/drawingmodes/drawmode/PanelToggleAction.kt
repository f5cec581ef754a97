package com.example.painting.activities.drawingmodes.drawmode

import android.view.animation.Animation
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Runs as an animation callback. Save status 1 launches a save; status 3 queues 3 as the next
 * status.
 */
class PanelToggleAction(private val activity: DrawModeActivity) : (Animation) -> Unit {

    override fun invoke(animation: Animation) {
        val model = activity.viewModel
        val pictureSaveState = model.pictureSaveState
        when (pictureSaveState.value.status) {
            1 -> {
                // Launched without awaiting, so this callback returns before the save finishes.
                model.viewModelScope.launch { model.trySavePicture() }
            }
            3 -> {
                // Keeps the current status and changes only the next one.
                pictureSaveState.update { state -> state.copy(nextStatus = 3) }
            }
            else -> {}
        }
    }
}
