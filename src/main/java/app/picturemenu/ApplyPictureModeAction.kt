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
 * A locked picture raises the purchase-no-ads event instead.
 */
class ApplyPictureModeAction(
    private val viewModel: ComplexPictureSelectionMenuViewModel,
    private val pictureData: PictureInfo,
    private val pictureIndexInList: Int,
    private val categoryIndex: Int,
    private val mode: PaintingMode,
    private val isUnlocked: Boolean,
): () -> Unit {
    /**
     * For a locked picture the mode is never checked, so the else branch cannot throw.
     */
    override fun invoke() {

        val pictureId = pictureData.id
        if (isUnlocked) {
            when (mode) {
                PaintingMode.Draw -> {
                    // The selection and the user event are written in one update, so observers see
                    // both together.
                    viewModel.uiState.update { currentState ->
                        currentState.copy(
                            lastSelectedPicture = LastSelectedPictureUIState(
                                pictureId = pictureId,
                                pictureIndexInList = pictureIndexInList,
                                pictureCategoryIndexInList = categoryIndex
                            ),
                            activeUserEvent = ActionType.OpenDrawMode
                        )
                    }
                    viewModel.analyticsPlugin.logContentSelected("1", "draw")
                    // Inside launch, this is the new coroutine's own scope, so the job's cancel
                    // ends only this coroutine.
                    viewModel.viewModelScope.launch {
                        CountDrawUniqueContentJob(viewModel).run(this)
                    }
                    // A separate coroutine from the collect job, so the two run with no ordering
                    // between them.
                    viewModel.viewModelScope.launch { viewModel.countDrawContent() }
                }

                PaintingMode.Paint -> {
                    viewModel.uiState.update { currentState ->
                        currentState.copy(
                            lastSelectedPicture = LastSelectedPictureUIState(
                                pictureId = pictureId,
                                pictureIndexInList = pictureIndexInList,
                                pictureCategoryIndexInList = categoryIndex
                            ),
                            activeUserEvent = ActionType.OpenPaintMode
                        )
                    }
                    // Same update shape as DRAW, with the paint mode's counters.
                    viewModel.analyticsPlugin.logContentSelected("2", "paint")
                    viewModel.viewModelScope.launch { viewModel.countPaintUniqueContent() }
                    viewModel.viewModelScope.launch { viewModel.countPaintContent() }
                }

                else -> {
                    // Only DRAW and PAINT can be opened here; any other mode fails fast when the
                    // picture is unlocked.
                    throw IllegalArgumentException("Cannot open painting mode - $mode, from picture selection menu.")
                }
            }
        } else {
            viewModel.onUserEvent(ActionType.NavigateToPurchaseNoAds)
        }    }

}
