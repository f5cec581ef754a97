/*
 * Refreshes the saved-file path of the last selected picture so that its thumbnail shows the
 * latest saved image. It rebuilds the group list in order and copies every group except the one at
 * the selected category index. In that group, only the item at the selected position is replaced.
 * The path comes from the draw-mode or the paint-mode state store, depending on the current
 * painting mode. The new list is written to uiState together with a flag that tells the UI to
 * refresh that preview.
 */
package app.picturemenu

import app.editor.state.PaintingMode
import com.example.painting.activities.complexpictureselectionmenu.ComplexPictureSelectionMenuViewModel
import kotlinx.coroutines.flow.update

internal class PreviouslySelectedPictureUpdater(private val viewModel: ComplexPictureSelectionMenuViewModel) {

    /**
     * Returns without touching state when nothing was selected. Otherwise the flag is set to true
     * even if no group index matches.
     */
    suspend fun update() {
        // no previously selected picture, nothing to update
        val previouslySelectedPicture = viewModel.uiState.value.lastSelectedPicture ?: return

        val groups: MutableList<GroupOfPictureRecyclerItemUIStates> = mutableListOf()

        // Groups keep their original order and count, so the stored category and item indexes stay
        // valid for the new list.
        viewModel.uiState.value.groupsOfAvailablePictures.forEachIndexed { index, currentGroup ->
            val isCurrentCategoryActiveOne =
                index == previouslySelectedPicture.pictureCategoryIndexInList

            if (isCurrentCategoryActiveOne == false) {
                groups += currentGroup
            } else {
                val previouslySelectedPictureId = previouslySelectedPicture.pictureId
                // Null when the picture is not completed or has no record, so the adapter falls
                // back to the preview drawable. Only Draw and Paint are handled; any other mode
                // throws.
                val newPictureSaveFileName =
                    when (viewModel.uiState.value.paintingMode) {
                        PaintingMode.Draw -> {
                            val isPictureCompleted =
                                viewModel.repository.storage.database.drawModeStateDao().hasPaintingState(
                                        previouslySelectedPictureId
                                    )

                            if (isPictureCompleted)
                                viewModel.repository.storage.database.drawModeStateDao().getSavedPictureFilePath(
                                    previouslySelectedPictureId
                                )
                            else
                                null
                        }

                        PaintingMode.Paint -> {
                            val isPictureCompleted =
                                viewModel.repository.storage.database.paintModeStateDao().hasPaintModePaintingState(
                                        previouslySelectedPictureId
                                    )

                            if (isPictureCompleted)
                                viewModel.repository.storage.database.paintModeStateDao().getSavedPictureFilePath(
                                    previouslySelectedPictureId
                                )
                            else
                                null
                        }

                        else -> throw IllegalArgumentException("Unsupported PaintingMode")
                    }

                // A fresh list is built so the previous state's group list is not modified.
                // pictureIndexInList must lie within this group, or the indexing throws.
                val availablePicturesForCurrentGroup = mutableListOf<PictureRecyclerItemUIState>()
                availablePicturesForCurrentGroup.addAll(currentGroup.availablePictures)
                val pictureItem =
                    availablePicturesForCurrentGroup[previouslySelectedPicture.pictureIndexInList]
                // Only the file name changes. The id, preview, open callback, lock flag and
                // completion flag are carried over from the old item.
                availablePicturesForCurrentGroup[previouslySelectedPicture.pictureIndexInList] =
                    PictureRecyclerItemUIState(
                        pictureId = pictureItem.pictureId,
                        picturePreview = pictureItem.picturePreview,
                        onPictureOpen = pictureItem.onPictureOpen,
                        pictureSaveFileName = newPictureSaveFileName,
                        isUnlocked = pictureItem.isUnlocked,
                        isCompleted = pictureItem.isCompleted
                    )
                groups +=
                    GroupOfPictureRecyclerItemUIStates(
                        availablePictures = availablePicturesForCurrentGroup
                    )
            }
        }

        // Only the groups and the refresh flag are replaced. Every other field comes from the
        // state that is current when update runs.
        viewModel.uiState.update { oldUIState ->
            oldUIState.copy(
                groupsOfAvailablePictures = groups.toList(),
                isPreviouslySelectedPicturePreviewUpdateRequired = true
            )
        }

    }
}
