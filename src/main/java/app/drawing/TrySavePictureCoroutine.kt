/*
 * Logs the save, stores the canvas state with the flag true, then sets pictureSaveState to 1 or 3
 * depending on changedWhileSaving.
 */
package app.drawing

import com.example.painting.activities.drawingmodes.drawmode.DrawModeViewModel
import kotlinx.coroutines.flow.update

suspend fun DrawModeViewModel.trySavePictureCoroutine() {
    val pictureInfo = paintResources.picturesDataSource.getPictureInfo(_drawModeState.value.pictureId)
    analyticsPlugin.logDrawPictureSaving(_drawModeState.value.pictureId, pictureInfo.name)

    repository.saveDrawModePaintingFieldUIState(canvasState.value, true)

    // Save state 1 when a reset was pending, 3 otherwise
    if (changedWhileSaving) {
        _drawModeState.update {
            it.copy(pictureSaveState = 1)
        }
        // Cleared so the next save reports 3 unless the flag is set again.
        changedWhileSaving = false
    } else {
        _drawModeState.update {
            it.copy(pictureSaveState = 3)
        }
    }
}
