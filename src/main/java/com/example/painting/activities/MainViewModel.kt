package com.example.painting.activities

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.purchases.PurchasesRepository
import app.painting.repository.SkinsRepository
import app.painting.repository.UserSaveRepository
import ui.UiState

class MainViewModel(
    private val repository: UserSaveRepository,
    private val billing: PurchasesRepository,
    private val skinsRepository: SkinsRepository
) : ViewModel() {
    /**
     * Every collector below changes state through update, which retries atomically, so concurrent
     * writes to different fields do not overwrite one another.
     */
    private val uiState = MutableStateFlow(UiState())
    val uiStateFlow = uiState.asStateFlow()

    init {
        // All child collectors run in viewModelScope and stop when the ViewModel is cleared.
        viewModelScope.launch {
            launch {
                billing.getSkuDetailsFlow("remove_ads").collect {
                    // Purchase flows only ever set flags to true; a false emission leaves the
                    // state unchanged.
                    if (!it) return@collect
                    repository.awaitUnitTask()
                    repository.awaitUnitTaskAlt()
                    uiState.update { state -> state.copy(noAds = true) }
                }
            }
            launch {
                billing.getSkuDetailsFlow("remove_ads_promotional").collect {
                    if (!it) return@collect
                    repository.awaitUnitTask()
                    repository.awaitUnitTaskAlt()
                    uiState.update { state -> state.copy(noAds = true) }
                }
            }
            launch {
                billing.getSkuDetailsFlow("disable_ads").collect {
                    if (!it) return@collect
                    repository.awaitUnitTask()
                    uiState.update { state -> state.copy(noAds = true) }
                }
            }
            launch {
                billing.getSkuDetailsFlow("unlock_pictures").collect {
                    if (!it) return@collect
                    repository.awaitUnitTaskAlt()
                    uiState.update { state -> state.copy(picturesUnlocked = true) }
                }
            }
            launch {
                billing.getSkuDetailsFlow("unlock_skins").collect {
                    if (!it) return@collect
                    repository.storage.setSkinsUnlockPurchased()
                    uiState.update { state -> state.copy(skinsUnlocked = true) }
                }
            }
            launch {
                billing.getSkuDetailsFlow("all_content").collect {
                    if (!it) return@collect
                    repository.awaitUnitTask()
                    repository.awaitUnitTaskAlt()
                    repository.storage.setSkinsUnlockPurchased()
                    uiState.update { state -> state.copy(noAds = true, picturesUnlocked = true, skinsUnlocked = true) }
                }
            }
            launch {
                // This is the only collector that can set noAds back to false.
                repository.toolStore.collect { noAds -> uiState.update { state -> state.copy(noAds = noAds) } }
            }
            launch {
                repository.paintStore.collect { soundOn -> uiState.update { state -> state.copy(soundActive = soundOn) } }
            }
            launch {
                // These two calls finish before paintModeStore is first collected.
                repository.updateAutoSaveFlag(false)
                repository.runPictureTaskAt(3)
                repository.paintModeStore.collect { lastMode ->
                    if (uiStateFlow.value.noAds) return@collect
                    var drawModeAlreadyActive = false
                    // Takes the first emitted value, then stops collecting
                    launch {
                        repository.drawModeStore.distinctUntilChanged().collect {
                            drawModeAlreadyActive = it
                            // This cancels only the inner launch, so the join returns after the
                            // first value.
                            cancel()
                        }
                    }.join()
                    if (drawModeAlreadyActive) return@collect
                    // The dialog is shown only once paintModeStore has reached zero or below.
                    if (lastMode > 0) return@collect
                    if (uiStateFlow.value.noAds && uiStateFlow.value.picturesUnlocked && uiStateFlow.value.skinsUnlocked) {
                        return@collect
                    }
                    uiState.update { state -> state.copy(showDialog = true) }
                    repository.updateAutoSaveFlag(true)
                }
            }
            launch {
                var firstOpen = true

                // Takes the first emitted value, then stops collecting
                launch {
                    repository.settingsStore.distinctUntilChanged().collect {
                        firstOpen = it
                        cancel()
                    }
                }.join()
                // On the very first open, the first-open flag is cleared and no dialog is shown.
                // If settingsStore completes without emitting, this is also treated as a first
                // open.
                if (firstOpen) {
                    repository.storage.setAppFirstOpen(false)
                    return@launch
                }
                delay(1000)
                repository.toolStore.distinctUntilChanged().collect { noAdsAlreadyPurchased ->
                    if (!noAdsAlreadyPurchased) uiState.update { state -> state.copy(showDialog = true) }
                    // This cancels the enclosing launch, so toolStore is read only once.
                    cancel()
                }
            }
            launch {
                skinsRepository.saveFlag(false)
            }
        }
    }

    fun increaseCountDownBeforeShowingPurchaseNoAdsDialog() {
        viewModelScope.launch {
            var currentPriority = Int.MAX_VALUE
            // Takes the first emitted value, then stops collecting
            launch {
                repository.paintModeStore.distinctUntilChanged().collect {
                    currentPriority = it
                    cancel()
                }
            }.join()
            // The pre-decrement writes the stored value minus one, so 3 becomes 2. If the flow
            // completes without emitting, Int.MAX_VALUE - 1 is written.
            repository.runPictureTaskAt(--currentPriority)
        }
    }
}
