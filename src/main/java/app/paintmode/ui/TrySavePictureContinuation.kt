package app.paintmode.ui

import com.example.painting.activities.drawingmodes.paintmode.PaintModeViewModel
import kotlinx.coroutines.flow.update

class TrySavePictureContinuation(private val viewModel: PaintModeViewModel) {
    suspend fun save() {
        val resources = viewModel.paintResources
        val uiState = viewModel._drawingModeState
        val value = uiState.value
        val info = resources.tubeColorSource.getPictureInfo(value.pictureId)
        viewModel.pictureStorage.setPictureName(uiState.value.pictureId, info.name)
        val state = viewModel._paintingFieldState.value
        val progress = viewModel.pictureSaver.savePicture(state, true)
        // Completion is reported at most once per view model, and only when progress is full and a
        // picture exists.
        if (!viewModel.hasReportedComplete && progress >= 1f && state.picture != null) {
            viewModel.pictureStorage.markSaved()
            viewModel.hasReportedComplete = true
        }
        // A pending reset request is consumed here: save state becomes 1 and the flag is cleared;
        // otherwise it becomes 3.
        if (viewModel.isResetRequested) {
            uiState.update { state ->
                state.copy(pictureSaveState = 1)
            }
            viewModel.isResetRequested = false
        } else {
            uiState.update { state ->
                state.copy(pictureSaveState = 3)
            }
        }
    }
}
