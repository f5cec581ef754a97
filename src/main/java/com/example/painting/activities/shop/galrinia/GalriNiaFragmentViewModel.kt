/*
 * Builds the skin shop's UI state as a StateFlow. On creation it reads the selected skin once,
 * loads all skins and marks the matching one as selected, then keeps listening for the unlock
 * purchase and the sound setting. Two sibling coroutines in viewModelScope write to mutableUiState
 * through update, so each change is applied to the latest state. The isAllSkinsUpdateRequired and
 * isSelectedSkinUpdateRequired flags are only ever set to true in this class. Selecting a skin
 * saves it through GlobalScope and updates the list at once.
 */
package com.example.painting.activities.shop.galrinia

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.painting.repository.SkinsRepository
import app.painting.repository.UserSaveRepository
import galrinia.GalriNiaFragmentUIState
import galrinia.SkinPageSkinUIState
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import galrinia.SkinPageSkinUIState as SkinItemState

class GalriNiaFragmentViewModel(
    private val skinsRepository: SkinsRepository,
    private val userSaveRepository: UserSaveRepository
) : ViewModel() {

    val mutableUiState = MutableStateFlow(GalriNiaFragmentUIState())
    val uiState = mutableUiState.asStateFlow()

    init {
        viewModelScope.launch {
            launch {
                // If the flow completes without emitting, this stays 0, and only a skin with id 0
                // would be marked selected.
                var selectedSkinId = 0
                // Read the first emitted selected skin, then stop collecting
                launch {
                    // The join below makes loadSkins wait until the first selected skin has been
                    // read; if the flow never emits, the skins are never loaded.
                    skinsRepository.selectedSkinFlow().collect {
                        selectedSkinId = it.id
                        cancel()
                    }
                }.join()
                val skinItems = skinsRepository.loadSkins().map {
                    SkinItemState(
                        id = it.id,
                        themeId = it.themeId,
                        preview = it.preview,
                        isSelected = it.id == selectedSkinId,
                        isLocked = it.isLocked
                    )
                }
                mutableUiState.update {
                    it.copy(
                        skins = skinItems,
                        isAllSkinsUpdateRequired = true
                    )
                }
                // Runs as long as skinsUnlockPurchasedFlow keeps emitting; soundActive updates come from the
                // sibling launch below and never wait on it.
                userSaveRepository.skinsUnlockPurchasedFlow.collect { stickerPurchaseStatus ->
                    if (stickerPurchaseStatus) {
                        // A true value unlocks every skin already in the state, while false leaves
                        // them as they are, so a later false never locks them again.
                        mutableUiState.update {
                            it.copy(
                                skins = it.skins.map { skinItemState ->
                                    skinItemState.copy(isLocked = false)
                                },
                                isAllSkinsUpdateRequired = true
                            )
                        }
                    }
                }
            }

            launch {
                userSaveRepository.soundActiveFlow.collect { paintStatus ->
                    mutableUiState.update { it.copy(soundActive = paintStatus) }
                }
            }
        }
    }

    /**
     * Saves the skin outside viewModelScope, so leaving the shop right after the tap still keeps
     * it, and moves the selection mark to it.
     */
    @OptIn(DelicateCoroutinesApi::class)
    fun selectSkinInGlobalScope(skin: SkinPageSkinUIState) {
        GlobalScope.launch { skinsRepository.setSelectedSkinId(skin.id) }
        // The list is updated without waiting for the save; tapping id 3 sets isSelected only on
        // item 3 and clears it on all others.
        mutableUiState.update {
            it.copy(
                skins = it.skins.map { item -> item.copy(isSelected = item.id == skin.id) },
                isSelectedSkinUpdateRequired = true
            )
        }
    }
}
