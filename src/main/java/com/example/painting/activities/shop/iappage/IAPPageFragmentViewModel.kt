/*
 * Keeps the in-app purchase page state in one state flow that views read through uiState. On
 * creation it starts five child coroutines. One folds in the sound setting and the others fold in
 * the prices of four product ids. User taps either change the selected option or raise a purchase
 * request flag.
 */
package com.example.painting.activities.shop.iappage

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.painting.repository.UserSaveRepository
import app.purchases.PurchasesRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import uistate.IAPPageState

class IAPPageFragmentViewModel (private val repository: UserSaveRepository, private val config: PurchasesRepository): ViewModel() {

    /**
     * The selection starts on the ads option before any sound value or price has arrived.
     */
    val mutableUiState = MutableStateFlow(IAPPageState(selectedOption = IAPOption.BILL_DISABLE_ADS))
    val uiState = mutableUiState.asStateFlow()

    init {
        // The children run in viewModelScope, so all collection stops when the view model is
        // cleared.
        viewModelScope.launch {
            // Each source gets its own child coroutine because collect suspends for as long as its
            // flow runs, so a single sequential block would never reach the later sources.
            launch {
                repository.soundActiveFlow.collect { value -> mutableUiState.update { it.copy(isSoundEnabled = value) } }
            }
            launch {
                config.observeSku("disable_ads").collect { product ->
                    mutableUiState.update { it.copy(removeAdsPrice = product) }
                }
            }
            launch {
                config.observeSku("unlock_skins").collect { product ->
                    mutableUiState.update { it.copy(unlockSkinsPrice = product) }
                }
            }
            launch {
                config.observeSku("unlock_pictures").collect { product ->
                    mutableUiState.update { it.copy(unlockPicturesPrice = product) }
                }
            }
            launch {
                config.observeSku("all_content").collect { product ->
                    mutableUiState.update { it.copy(fullAccessPrice = product) }
                }
            }
        }
    }

    fun selectOption(selectedOption: Int) {
        // update retries its copy if another coroutine changed the state in the meantime, so a
        // price that arrives at the same time is not lost.
        mutableUiState.update { it.copy(selectedOption = selectedOption) }
    }

    /**
     * A tap given as an event code: an option selects that product, any other code asks to buy.
     */
    fun onUserEvent(event: Int) {
        // The inclusive range assumes the option codes run without gaps from BILL_DISABLE_ADS to
        // ALL_CONTENT, so a new option code outside that span would be handled as a purchase
        // request.
        if (event in IAPOption.BILL_DISABLE_ADS..IAPOption.ALL_CONTENT) selectOption(event) else requestPurchase()
    }

    /**
     * The fragment starts the billing flow for the selected option and clears the request.
     */
    fun requestPurchase() {
        // A repeated call before the flag is cleared produces an equal state, which a state flow
        // does not emit again.
        mutableUiState.update { it.copy(purchaseRequested = true) }
    }
}
