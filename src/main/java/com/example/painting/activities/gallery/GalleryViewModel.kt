/*
 * Holds the gallery screen state as one immutable value in a state flow and feeds it from three
 * concurrent sources started in init: the no-ads flag, the sound flag and the list of saved
 * pictures. Every write copies the current value, changes one field and commits with
 * compareAndSet. If another writer got there first, it retries, so updates to different fields
 * never drop each other. reset returns the active user event to idle.
 */
package com.example.painting.activities.gallery

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.gallery.GalleryUIState
import app.gallery.UpdateGalleryUiStateAction
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.painting.repository.UserSaveRepository
import app.gallery.GalleryPictureRecyclerItemUIState as GalleryPictureItemState

class GalleryViewModel(private val source: UserSaveRepository) : ViewModel() {
	val state = MutableStateFlow(GalleryUIState())

	val uiState: StateFlow<GalleryUIState> = state.asStateFlow()

	init {
		viewModelScope.launch {
			launch {
				source.noAdsFlow.collect { isNoAds ->
					while (true) {
						val oldState = state.value
						val newState = oldState.copy(isNoAds = isNoAds)
						// compareAndSet compares by equals; when it fails, the loop reads the
						// fresh value and applies the same copy to it again.
						if (state.compareAndSet(oldState, newState)) break
					}
				}
			}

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
				loadPictures()
			}
		}
	}

	suspend fun loadPictures() {
		val savedPictures = source.storage.getSavedPictures()

		// The saved pictures are read only once, before the loop; only building the item list and
		// committing it are repeated if the state changed in the meantime.
		while (true) {
			val oldState = state.value

			val availableGalleryPictures =
				savedPictures.map { savedPicture ->
					GalleryPictureItemState(
						galleryPicturePath = savedPicture.savedPictureFilePath,
						onOpen = UpdateGalleryUiStateAction(this, savedPicture)
					)
				}

			val newState =
				oldState.copy(availableGalleryPictures = availableGalleryPictures)

			if (state.compareAndSet(oldState, newState)) break
		}
	}

	fun reset() {
		while (true) {
			val oldState = state.value
			// 1 is the idle value of activeUserEvent
			val newState = oldState.copy(activeUserEvent = 1)

			if (state.compareAndSet(oldState, newState)) break
		}
	}

}
