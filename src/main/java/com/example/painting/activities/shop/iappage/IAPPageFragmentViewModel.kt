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

    private val state = MutableStateFlow(IAPPageState(selectedPurchaseOption = 0))
    val uiState = state.asStateFlow()

    init {
        viewModelScope.launch {
            // Each flow gets its own child coroutine because collect suspends until the flow ends,
            // so collecting in sequence would leave later products unobserved.
            launch {
                // update retries the copy atomically, so concurrent collectors never overwrite
                // each other's fields.
                repository.paintStore.collect { value -> state.update { it.copy(isLoading = value) } }
            }
            launch {
                config.observeSku("disable_ads").collect { product ->
                    state.update { it.copy(removeAdsProduct = product) }
                }
            }
            launch {
                config.observeSku("unlock_skins").collect { product ->
                    state.update { it.copy(skinsProduct = product) }
                }
            }
            launch {
                config.observeSku("unlock_pictures").collect { product ->
                    state.update { it.copy(picturesProduct = product) }
                }
            }
            launch {
                config.observeSku("all_content").collect { product ->
                    state.update { it.copy(allContentProduct = product) }
                }
            }
        }
    }

    /**
     * Any index is stored as given; nothing checks its range.
     */
    fun selectPurchaseOption(selectedPurchaseOption: Int) {
        state.update { it.copy(selectedPurchaseOption = selectedPurchaseOption) }
    }
}
