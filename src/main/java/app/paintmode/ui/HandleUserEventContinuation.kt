/*
 * Handles a user event: once the view model's painting-progress check returns, stores the event
 * type as activeUserEvent in the drawing-mode UI state.
 */
package app.paintmode.ui

import com.example.painting.activities.drawingmodes.paintmode.PaintModeViewModel
import kotlinx.coroutines.flow.update

class HandleUserEventContinuation(private val viewModel: PaintModeViewModel, private val userEventType: Int) {

    suspend fun handle() {
        viewModel.checkPaintingProgress()
        val uiState = viewModel._drawingModeUiState
        uiState.update { state ->
            state.copy(activeUserEvent = userEventType)
        }
    }
}
