package com.example.painting.activities.shop

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.painting.repository.UserSaveRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import shopstate.ShopUiState
import shopui.ShopAction
import shopui.ShopTab

class ShopFragmentViewModel(val repository: UserSaveRepository) : ViewModel() {
    private val stateFlowMutable = MutableStateFlow(
        ShopUiState()
    )
    val state: StateFlow<ShopUiState> = stateFlowMutable.asStateFlow()
    init {
        viewModelScope.launch {
            // Keeps soundEnabled in step with soundActiveFlow until viewModelScope is cancelled.
            launch {
                repository.soundActiveFlow.collect { newPaint ->
                    stateFlowMutable.update {
                        it.copy(soundEnabled = newPaint)
                    }
                }
            }
        }
    }
    fun skipIAPPage(){
        // Moves action only from NONE to POP_BACK; repeat calls while it is pending change nothing.
        if (stateFlowMutable.value.action != ShopAction.NONE){
            return
        }
        stateFlowMutable.update {
            it.copy(action = ShopAction.POP_BACK)
        }
    }
    fun openPage(selectedPage: Int){
        // Pages count from 1; a page outside the shop's two throws.
        selectTab(ShopTab.values()[selectedPage - 1])
    }
    fun selectTab(tab: ShopTab){
        stateFlowMutable.update {
            it.copy(selectedTab = tab)
        }
    }
    /**
     * A tab tap given as its page number, counted from 1.
     */
    fun onUserEvent(page: Int){
        openPage(page)
    }
    fun onButtonClick(){
        skipIAPPage()
    }
    fun updateState(transform: (ShopUiState) -> ShopUiState){
        stateFlowMutable.update(transform)
    }
}
