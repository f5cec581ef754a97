/*
 * Logs the save, writes the current painting field to the gallery, then sets pictureSaveState to 1
 * and clears the flag if the picture changed during saving, otherwise to 3.
 */
package fireworks.ui

import com.example.painting.activities.drawingmodes.fireworksmode.FireworksModeViewModel

import kotlinx.coroutines.flow.update

internal suspend fun FireworksModeViewModel.trySavePicture() {
    analyticsPlugin.logFireworkPictureSaving()
    userSaveRepository.saveFireworksModePictureToGallery(paintingFieldState.value)
    // Checked only after the save call returns; if that call throws, neither state is set and the
    // flag is unchanged.
    if (pictureChangedWhileSaving) {
        drawingModeState.update { it.copy(pictureSaveState = 1) }
        pictureChangedWhileSaving = false
    } else {
        drawingModeState.update {
            it.copy(pictureSaveState = 3)
        }
    }
}
