/*
 * Saves the current painting: it logs the save with the picture's name, persists the
 * painting-field state and receives a progress value, logs full progress, then sets
 * pictureSaveState on the drawing-mode UI state.
 */
package app.paintmode.ui

import com.example.painting.activities.drawingmodes.paintmode.PaintModeViewModel
import kotlinx.coroutines.flow.update

class TrySavePictureContinuation(private val viewModel: PaintModeViewModel) {
    suspend fun save() {
        val resources = viewModel.paintResources
        val uiState = viewModel._drawingModeUiState
        val value = uiState.value
        val info = resources.picturesDataSource.getPictureInfo(value.pictureId)
        viewModel.analyticsPlugin.logPaintPictureSaving(uiState.value.pictureId, info.name)
        val state = viewModel._paintingFieldUiState.value
        val progress = viewModel.userSaveRepository.savePaintModePaintingFieldUIState(state, true)
        // Full progress is logged only when progress reaches 1 and a picture is present; the flag
        // blocks repeat logging while it stays true.
        if (!viewModel.isFullProgressLogged && progress >= 1f && state.picture != null) {
            viewModel.analyticsPlugin.logFullProgress()
            viewModel.isFullProgressLogged = true
        }
        // If the painting changed during the save, state 1 is set and the flag is cleared;
        // otherwise state 3 is set.
        if (viewModel.isChangedWhileSaving) {
            uiState.update { state ->
                state.copy(pictureSaveState = 1)
            }
            viewModel.isChangedWhileSaving = false
        } else {
            uiState.update { state ->
                state.copy(pictureSaveState = 3)
            }
        }
    }
}
