package app.drawing

import com.example.painting.activities.drawingmodes.drawmode.DrawModeViewModel
import kotlinx.coroutines.flow.update

suspend fun DrawModeViewModel.handleUserEventCoroutine(event: Int) {
    // Saves with flag false before switching the event.
    repository.saveDrawModePaintingFieldUIState(
        canvasState.value, false
    )
    _drawModeState.update {
        it.copy(activeUserEvent = event)
    }
}
