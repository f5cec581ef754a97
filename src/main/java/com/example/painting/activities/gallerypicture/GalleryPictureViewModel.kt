/*
 * Holds the state of the screen that shows one saved gallery picture. Construction reads the
 * picture's file path and id from the saved state handle, throws on missing, null or empty values,
 * and stores them as the current picture. It then starts collectors for the sound and no-ads
 * flags. handleUserEvent and resetState form a one-slot gate: an event is recorded only while the
 * idle value is set, and resetState reopens it. Every state write uses a compareAndSet retry loop
 * so concurrent writers of different fields keep each other's changes.
 */
package com.example.painting.activities.gallerypicture

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import picturescreen.GalleryPictureArgs
import picturescreen.GalleryPictureUIState
import app.painting.repository.UserSaveRepository
import app.editor.state.GalleryPicture

class GalleryPictureViewModel(
    savedStateHandle: SavedStateHandle,
    private val source: UserSaveRepository
) : ViewModel() {
    private val state = MutableStateFlow(GalleryPictureUIState())

    val uiState: StateFlow<GalleryPictureUIState> = state.asStateFlow()

    init {
        // contains and get are checked separately, so a missing key and a key stored with a null
        // value give different error messages.
        if (!savedStateHandle.contains("gallery_picture_file_path_extra_key")) {
            throw IllegalArgumentException("Required argument \"gallery_picture_file_path_extra_key\" is missing and does not have an android:defaultValue")
        }
        val savedPictureFilePath = savedStateHandle.get<String>("gallery_picture_file_path_extra_key")
            ?: throw IllegalArgumentException("Argument \"gallery_picture_file_path_extra_key\" is marked as non-null but was passed a null value")
        if (!savedStateHandle.contains("gallery_picture_id_extra_key")) {
            throw IllegalArgumentException("Required argument \"gallery_picture_id_extra_key\" is missing and does not have an android:defaultValue")
        }
        val galleryPictureId = savedStateHandle.get<Int>("gallery_picture_id_extra_key")
            ?: throw IllegalArgumentException("Argument \"gallery_picture_id_extra_key\" of type integer does not support null values")
        val galleryPictureArgs = GalleryPictureArgs(savedPictureFilePath, galleryPictureId)

        // An empty path passes the presence and null checks above but is still refused here.
        if (galleryPictureArgs.savedPictureFilePath.isEmpty()) {
            throw NullPointerException("Gallery picture activity requires correct intent parameter of saved picture file path.")
        }

        while (true) {
            val oldState = state.value
            val newState = oldState.copy(
                galleryPicture = GalleryPicture(
                    id = galleryPictureArgs.galleryPictureId,
                    savedPictureFilePath = galleryPictureArgs.savedPictureFilePath
                )
            )

            if (state.compareAndSet(oldState, newState)) break
        }

        // Both collectors run as children of viewModelScope, so they stop when the view model is
        // cleared.
        viewModelScope.launch {
            launch {
                source.soundActiveFlow.collect { isSoundActive ->
                    while (true) {
                        val oldState = state.value
                        val newState = oldState.copy(isSoundActive = isSoundActive)

                        if (state.compareAndSet(oldState, newState)) break
                    }
                }
            }

            launch {
                source.noAdsFlow.collect { isNoAds ->
                    while (true) {
                        val oldState = state.value
                        val newState = oldState.copy(isNoAds = isNoAds)

                        if (state.compareAndSet(oldState, newState)) break
                    }
                }
            }

        }
    }

    fun handleUserEvent(userEvent: Int) {
        // A new user event is only taken while none is active (1)
        if (state.value.activeUserEvent != 1) {
            return
        }

        while (true) {
            val oldState = state.value
            val newState = oldState.copy(activeUserEvent = userEvent)

            if (state.compareAndSet(oldState, newState)) break
        }
    }

    /**
     * Removes the picture, its file and its row.
     */
    suspend fun deleteGalleryPicture(galleryPicture: GalleryPicture) {
        // Only the repository is called; the screen state is left as it is.
        source.deleteGalleryPicture(galleryPicture)
    }

    fun resetState() {
        while (true) {
            val oldState = state.value
            val newState = oldState.copy(activeUserEvent = 1)

            if (state.compareAndSet(oldState, newState)) break
        }
    }
}
