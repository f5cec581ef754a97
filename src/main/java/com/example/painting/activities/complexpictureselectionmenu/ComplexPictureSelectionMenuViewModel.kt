/*
 * Builds and holds the state of a picture selection menu for one painting mode. The init block
 * reads the mode from navigation arguments and mirrors the sound, no-ads and unlock-purchase flags
 * from repository flows into uiState. It also loads the picture categories concurrently and
 * publishes a new state after each picture, so the list fills in gradually. Each picture item gets
 * its saved-progress path, lock state and completion flag from loadPictureItem. User actions pass
 * through onUserEvent, which holds at most one pending event in the state until clearUserEvent
 * resets it; the suspend functions below run the handlers for those events.
 */
package com.example.painting.activities.complexpictureselectionmenu

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import resources.PaintResources
import analytics.EventTracker
import app.editor.state.PaintingMode
import app.painting.repository.UserSaveRepository
import app.picturemenu.ApplyPictureModeAction
import app.picturemenu.AwaitPictureCompletionJob
import app.picturemenu.ComplexPicturesSelectionMenuUIState as ComplexPictureSelectionMenuUIState
import app.picturemenu.GroupOfPictureRecyclerItemUIStates as PictureGroupUIState
import app.picturemenu.CountPaintContentAction
import app.picturemenu.PreviouslySelectedPictureUpdater
import app.picturemenu.SwitchSoundStateAction
import app.picturemenu.drawEventJob
import app.picturemenu.paintEventJob
import app.picturemenu.PictureRecyclerItemUIState
import com.YovoGames.paintinganimals.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import app.painting.model.PictureInfo
import kotlin.jvm.internal.Ref
import picturemenu.ActionType

class ComplexPictureSelectionMenuViewModel(
    savedStateHandle: SavedStateHandle,
    val repository: UserSaveRepository,
    private val paintingResources: PaintResources,
    val analyticsPlugin: EventTracker
) : ViewModel() {
    /**
     * The mutable flow is public, so the helper jobs and actions that receive this view model can
     * update it directly; observers should use the read-only uiStateFlow.
     */
    val uiState = MutableStateFlow(ComplexPictureSelectionMenuUIState())
    val uiStateFlow = uiState.asStateFlow()

    init {
        // valueOf throws IllegalArgumentException if the navigation argument does not exactly
        // match a PaintingMode constant name.
        val paintingMode = PaintingMode.valueOf(
            ComplexPictureSelectionMenuFragmentArgs.fromSavedStateHandle(savedStateHandle).paintingModeExtraKey
        )

        uiState.update {
            it.copy(paintingMode = paintingMode)
        }

        // Each collector runs in its own child coroutine, because collect suspends for as long as
        // its flow stays active; without separate launches the later collectors and the category
        // loading would never start.
        viewModelScope.launch {
            launch {
                repository.soundActiveFlow.collect { data ->
                    uiState.update { it.copy(isSoundActive = data) }
                }
            }
            launch {
                repository.noAdsFlow.collect { data ->
                    uiState.update { it.copy(isNoAds = data) }
                }
            }
            launch {
                repository.picturesUnlockPurchasedFlow.collect { data ->
                    uiState.update { it.copy(isPicturesUnlockPurchased = data) }
                }
            }
            launch {
                // Modes other than Draw and Paint fall back to the draw-mode category list.
                val categories = when (paintingMode) {
                    PaintingMode.Draw -> paintingResources.picturesDataSource.loadCategories(R.array.pictures_categories_for_draw_mode)
                    PaintingMode.Paint -> paintingResources.picturesDataSource.loadCategories(R.array.pictures_categories_for_paint_mode)
                    else -> paintingResources.picturesDataSource.loadCategories(R.array.pictures_categories_for_draw_mode)
                }

                // Shared by all category jobs; the list is the working copy, and only snapshots of
                // it reach uiState.
                val groupsOfAvailablePictures = mutableListOf<PictureGroupUIState>()
                val categoryLoadJobs = mutableListOf<Job>()

                // One child job per category, so categories load side by side rather than one
                // after another.
                categories.indices.forEach { categoryIndex ->
                    categoryLoadJobs.add(
                        launch {
                            val categoryPictureArrayId = categories[categoryIndex].resourceId
                            val categoryPictureArray =
                                paintingResources.picturesDataSource.context.resources.obtainTypedArray(
                                    categoryPictureArrayId
                                )
                            val categoryPictureArrayData = mutableListOf<PictureInfo>()
                            (0 until categoryPictureArray.length()).forEach { pictureResourceIndex ->
                                val pictureResourceId = categoryPictureArray.getResourceId(pictureResourceIndex, 0)
                                categoryPictureArrayData.add(paintingResources.picturesDataSource.getPictureInfo(pictureResourceId))
                            }
                            // Releases the typed array back to the framework pool; it runs only
                            // after every id has been read, since the array must not be touched
                            // afterwards.
                            categoryPictureArray.recycle()
                            // Adds an empty group for this category; the loop below addresses the
                            // entry at categoryIndex and replaces it with a copy that holds one
                            // more picture.
                            groupsOfAvailablePictures.add(PictureGroupUIState(listOf()))

                            for ((
                                pictureInCategoryIndex,
                                pictureData
                            ) in categoryPictureArrayData.withIndex()) {
                                // The unlock flag is read from the current state when each picture
                                // loads, so a picture loaded before the purchase flow emits gets
                                // whatever value the state held at that moment.
                                val loadedPicture = loadPictureItem(pictureData, pictureInCategoryIndex, categoryIndex,
                                    paintingMode, uiStateFlow.value.isPicturesUnlockPurchased)
                                groupsOfAvailablePictures[categoryIndex] =
                                    groupsOfAvailablePictures[categoryIndex].copy(
                                        availablePictures = groupsOfAvailablePictures[categoryIndex].availablePictures + loadedPicture
                                    )
                                // toList publishes a copy, so later changes to the working list do
                                // not alter a state that has already been emitted; with three
                                // pictures in a category, this runs three times and shows one,
                                // two, then three items.
                                uiState.update {
                                    it.copy(
                                        groupsOfAvailablePictures = groupsOfAvailablePictures.toList()
                                    )
                                }
                            }
                        }
                    )
                }

                // The outer launch finishes only once every category job has completed.
                categoryLoadJobs.joinAll()
            }
        }
    }

    private suspend fun loadPictureItem(pictureInfo: PictureInfo, pictureIndex: Int,
        categoryIndex: Int, paintingMode: PaintingMode,
        isPicturesUnlockPurchased: Boolean): PictureRecyclerItemUIState {
        // The save file name is null unless stored progress exists for this picture. Modes other
        // than Draw and Paint throw here.
        val progressSaveFileName = when (paintingMode) {
            PaintingMode.Draw -> {
                // The path is looked up only when a saved state exists for the picture id, so
                // pictures that were never started have a null file name.
                if (repository.storage.database.drawModeStateDao().hasPaintingState(pictureInfo.id)) {
                    repository.storage.database.drawModeStateDao().getSavedPictureFilePath(pictureInfo.id)
                } else {
                    null
                }
            }
            PaintingMode.Paint -> {
                if (repository.storage.database.paintModeStateDao().hasPaintModePaintingState(pictureInfo.id)) {
                    repository.storage.database.paintModeStateDao().getSavedPictureFilePath(pictureInfo.id)
                } else {
                    null
                }
            }
            else -> throw IllegalArgumentException("Unsupported PaintingMode")
        }

        // A price of 0 is always unlocked. Any other price depends on the unlock purchase.
        val isUnlocked = if (pictureInfo.price == 0) {
            true
        } else {
            isPicturesUnlockPurchased
        }

        // A mutable box lets the completion job report its result; the job receives the box and
        // sets element on it.
        val isCompleted = Ref.BooleanRef()
        // join suspends until the completion job ends, so isCompleted.element is read only after
        // the job has had the chance to set it; if the job never sets it, the value stays false.
        viewModelScope.launch {
            AwaitPictureCompletionJob(this, paintingMode, this@ComplexPictureSelectionMenuViewModel, pictureInfo, isCompleted).run()
        }.join()

        return PictureRecyclerItemUIState(
            pictureId = pictureInfo.id, picturePreview = pictureInfo.preview,
            onPictureOpen = ApplyPictureModeAction(
                this@ComplexPictureSelectionMenuViewModel,
                pictureInfo,
                pictureIndex,
                categoryIndex, paintingMode, isUnlocked
            ),
            pictureSaveFileName = progressSaveFileName, isUnlocked = isUnlocked,
            isCompleted = isCompleted.element
        )
    }

    fun onUserEvent(userEvent: Int) {
        // 1 marks that no user event is active.
        if (uiState.value.activeUserEvent != 1) {
            //Event may already be pending. Can still be sure one is not overwritten since already one event can be active.
            return
        }
        uiState.update { it.copy(activeUserEvent = userEvent) }
    }

    /**
     * These three functions only record an ActionType code; the real work happens when that state
     * is handled and the matching suspend function is called.
     */
    fun openGalleryWithAd() = onUserEvent(ActionType.OpenGalleryWithAd)

    fun toggleIsSoundActive() = onUserEvent(ActionType.SwitchSound)

    fun openPurchaseNoAds() = onUserEvent(ActionType.OpenPurchaseNoAds)

    /**
     * Reloads the saved preview of the last opened picture.
     */
    suspend fun updatePreviouslySelectedPicture() = PreviouslySelectedPictureUpdater(this).update()

    /**
     * Switches the sound setting. Each of these jobs cancels the scope it is given once it has
     * handled the first value, so each gets a scope of its own.
     */
    suspend fun switchSoundState() = coroutineScope { SwitchSoundStateAction(this@ComplexPictureSelectionMenuViewModel).run(this) }

    /**
     * coroutineScope suspends until everything drawEventJob launches inside it has finished, so
     * the caller resumes only after the job is done.
     */
    suspend fun countDrawContent() = coroutineScope { drawEventJob(this, this@ComplexPictureSelectionMenuViewModel) }

    /**
     * Same pattern as countDrawContent, with the paint-mode job.
     */
    suspend fun countPaintUniqueContent() = coroutineScope { paintEventJob(this, this@ComplexPictureSelectionMenuViewModel) }

    /**
     * The action is given the new scope, so its work is tied to this call and not to
     * viewModelScope.
     */
    suspend fun countPaintContent() = coroutineScope { CountPaintContentAction(this@ComplexPictureSelectionMenuViewModel).run(this) }

    fun clearUserEvent() {
        // Resets the event slot to the idle value that onUserEvent checks, so the next user event
        // can be accepted.
        uiState.update { it.copy(activeUserEvent = 1) }
    }
}
