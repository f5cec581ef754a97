package app.drawing

import app.drawmode.state.DrawModePaintingFieldUiState
import com.example.painting.activities.drawingmodes.drawmode.DrawModeViewModel
import kotlinx.coroutines.flow.update

suspend fun DrawModeViewModel.handleUserEventCoroutine(selectedView: Int) {
    // Saves with flag false before switching the event; the cast throws for other state types.
    repository.saveCanvasState(
        canvasState.value as DrawModePaintingFieldUiState, false
    )
    _drawModeState.update {
        it.copy(activeUserEvent = selectedView)
    }
}
