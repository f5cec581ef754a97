/*
 * Tracks purchases, sound and dialog state in one UiState flow that the UI reads through
 * uiStateFlow. On creation it starts concurrent collectors in viewModelScope. Billing collectors
 * save each granted product and set its unlock flags, while repository collectors copy the stored
 * ad and sound settings. Two separate paths can ask for the purchase dialog: a countdown that
 * decreaseCountDownBeforeShowingPurchaseNoAdsDialog lowers, and a one-time check one second after
 * any launch other than the first.
 */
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
     * Only this class writes the state; callers get the read-only view from the next line.
     */
    private val uiState = MutableStateFlow(UiState())
    val uiStateFlow = uiState.asStateFlow()

    init {
        viewModelScope.launch {
            launch {
                // Each product flow emits booleans, and a false value is skipped, so these
                // collectors can only turn unlock flags on, never off.
                billing.getSkuDetailsFlow("remove_ads").collect {
                    if (!it) return@collect
                    repository.setNoAdsPurchased()
                    repository.setPicturesUnlockPurchased()
                    uiState.update { state -> state.copy(noAds = true) }
                }
            }
            launch {
                billing.getSkuDetailsFlow("remove_ads_promotional").collect {
                    if (!it) return@collect
                    repository.setNoAdsPurchased()
                    repository.setPicturesUnlockPurchased()
                    uiState.update { state -> state.copy(noAds = true) }
                }
            }
            launch {
                billing.getSkuDetailsFlow("disable_ads").collect {
                    if (!it) return@collect
                    repository.setNoAdsPurchased()
                    uiState.update { state -> state.copy(noAds = true) }
                }
            }
            launch {
                billing.getSkuDetailsFlow("unlock_pictures").collect {
                    if (!it) return@collect
                    repository.setPicturesUnlockPurchased()
                    uiState.update { state -> state.copy(picturesUnlocked = true) }
                }
            }
            launch {
                billing.getSkuDetailsFlow("unlock_skins").collect {
                    if (!it) return@collect
                    // Skins are unlocked through repository.storage, unlike the other purchases.
                    repository.storage.setSkinsUnlockPurchased()
                    uiState.update { state -> state.copy(skinsUnlocked = true) }
                }
            }
            launch {
                billing.getSkuDetailsFlow("all_content").collect {
                    if (!it) return@collect
                    repository.setNoAdsPurchased()
                    repository.setPicturesUnlockPurchased()
                    repository.storage.setSkinsUnlockPurchased()
                    uiState.update { state -> state.copy(noAds = true, picturesUnlocked = true, skinsUnlocked = true) }
                }
            }
            launch {
                // This collector copies the stored value, so unlike the billing collectors it can
                // also set noAds back to false.
                repository.noAdsFlow.collect { noAds -> uiState.update { state -> state.copy(noAds = noAds) } }
            }
            launch {
                repository.soundActiveFlow.collect { soundOn -> uiState.update { state -> state.copy(soundActive = soundOn) } }
            }
            // Each visit resets the countdown to 3 and clears the shown flag. With no purchases,
            // three calls to decreaseCountDownBeforeShowingPurchaseNoAdsDialog give 2, 1, 0, and
            // the dialog appears on the value 0.
            launch {
                // These two calls finish before countDownBeforeNoAdsDialogFlow is first collected.
                repository.setPurchaseNoAdsDialogShown(false)
                repository.setCountDownBeforeNoAdsDialog(3)
                repository.countDownBeforeNoAdsDialogFlow.collect { countDown ->
                    if (uiStateFlow.value.noAds) return@collect
                    var dialogAlreadyShown = false
                    // Takes the first emitted value, then stops collecting
                    launch {
                        repository.purchaseNoAdsDialogShownFlow.distinctUntilChanged().collect {
                            dialogAlreadyShown = it
                            cancel()
                        }
                    }.join()
                    if (dialogAlreadyShown) return@collect
                    // The dialog is shown only once countDownBeforeNoAdsDialogFlow has reached zero or below.
                    if (countDown > 0) return@collect
                    // The dialog is skipped only when all three unlocks are set; any single
                    // missing unlock still shows it.
                    if (uiStateFlow.value.noAds && uiStateFlow.value.picturesUnlocked && uiStateFlow.value.skinsUnlocked) {
                        return@collect
                    }
                    uiState.update { state -> state.copy(showDialog = true) }
                    // Saving true makes later countdown values stop at the already-shown check, so
                    // this path shows the dialog at most once per creation.
                    repository.setPurchaseNoAdsDialogShown(true)
                }
            }
            launch {
                var firstOpen = true

                // Takes the first emitted value, then stops collecting
                launch {
                    repository.firstOpenFlow.distinctUntilChanged().collect {
                        firstOpen = it
                        cancel()
                    }
                }.join()
                // On the very first open, the first-open flag is cleared and no dialog is shown.
                // If firstOpenFlow completes without emitting, this is also treated as a first
                // open.
                if (firstOpen) {
                    repository.storage.setAppFirstOpen(false)
                    return@launch
                }
                // Waits one second after start before the purchase state is read.
                delay(1000)
                repository.noAdsFlow.distinctUntilChanged().collect { noAdsAlreadyPurchased ->
                    if (!noAdsAlreadyPurchased) uiState.update { state -> state.copy(showDialog = true) }
                    // This cancels the enclosing launch, so noAdsFlow is read only once.
                    cancel()
                }
            }
            launch {
                // Clears the skin-changed flag each time this ViewModel is created.
                skinsRepository.setSkinChangedInCurrentSession(false)
            }
        }
    }

    fun decreaseCountDownBeforeShowingPurchaseNoAdsDialog() {
        viewModelScope.launch {
            // If the flow completes without emitting, this start value stays, and Int.MAX_VALUE -
            // 1 is saved.
            var countDown = Int.MAX_VALUE
            // Takes the first emitted value, then stops collecting
            launch {
                repository.countDownBeforeNoAdsDialogFlow.distinctUntilChanged().collect {
                    countDown = it
                    cancel()
                }
            }.join()
            // No lower bound is applied: after 0, the next call saves -1. The dialog check uses
            // countDown > 0, so negative values still count as reached.
            repository.setCountDownBeforeNoAdsDialog(--countDown)
        }
    }
}
