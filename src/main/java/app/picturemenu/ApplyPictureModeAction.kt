package app.picturemenu

import androidx.lifecycle.viewModelScope
import app.editor.state.PaintingMode
import app.painting.model.PictureInfo
import com.example.painting.activities.complexpictureselectionmenu.ComplexPictureSelectionMenuViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import picturemenu.ActionType

/**
 * Stores the last selected picture with the matching user event, logs the selection
 * and starts the follow-up jobs for the chosen painting mode.
 * Without a record, raises the purchase-no-ads event instead.
 */
class ApplyPictureModeAction(
    private val viewModel: ComplexPictureSelectionMenuViewModel,
    private val pictureData: PictureInfo,
    private val pictureId: Int,
    private val pageIndex: Int,
    private val mode: PaintingMode,
    private val hasRecord: Boolean,
): () -> Unit {
    /**
     * Without a record the mode is never checked, so the else branch cannot throw.
     */
    override fun invoke() {

        val galleryId = pictureData.id
        if (hasRecord) {
            when (mode) {
                PaintingMode.Draw -> {
                    // The selection and the user event are written in one update, so observers see
                    // both together.
                    viewModel.uiState.update { currentState ->
                        currentState.copy(
                            lastSelectedPicture = LastSelectedPictureUIState(
                                pictureId = galleryId,
                                pictureIndexInList = pictureId,
                                pictureCategoryIndexInList = pageIndex
                            ),
                            activeUserEvent = ActionType.OpenDrawMode
                        )
                    }
                    viewModel.analyticsPlugin.logContentSelected("1", "draw")
                    // Inside launch, this is the new coroutine's own scope, so the job's cancel
                    // ends only this coroutine.
                    viewModel.viewModelScope.launch {
                        OpenPictureCollectJob(viewModel).run(this)
                    }
                    // A separate coroutine from the collect job, so the two run with no ordering
                    // between them.
                    viewModel.viewModelScope.launch { viewModel.drawEvent() }
                }

                PaintingMode.Paint -> {
                    viewModel.uiState.update { currentState ->
                        currentState.copy(
                            lastSelectedPicture = LastSelectedPictureUIState(
                                pictureId = galleryId,
                                pictureIndexInList = pictureId,
                                pictureCategoryIndexInList = pageIndex
                            ),
                            activeUserEvent = ActionType.OpenPaintMode
                        )
                    }
                    // Same update shape as DRAW, but opens the picture instead of starting the
                    // collect job.
                    viewModel.analyticsPlugin.logContentSelected("2", "paint")
                    viewModel.viewModelScope.launch { viewModel.paintEvent() }
                    viewModel.viewModelScope.launch { viewModel.openPicture() }
                }

                else -> {
                    // Only DRAW and PAINT can be opened here; any other mode fails fast when a
                    // record exists.
                    throw IllegalArgumentException("Cannot open painting mode - $mode, from picture selection menu.")
                }
            }
        } else {
            viewModel.onUserEvent(ActionType.NavigateToPurchaseNoAds)
        }    }

}
