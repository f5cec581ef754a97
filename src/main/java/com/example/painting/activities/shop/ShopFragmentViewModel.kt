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

class ShopFragmentViewModel(val repository: UserSaveRepository) : ViewModel() {
    private val stateFlowMutable = MutableStateFlow(
        ShopUiState()
    )
    val uiState: StateFlow<ShopUiState> = stateFlowMutable.asStateFlow()
    init {
        viewModelScope.launch {
            // Keeps soundActive in step with paintStore until viewModelScope is cancelled.
            launch {
                repository.paintStore.collect { newPaint ->
                    stateFlowMutable.update {
                        it.copy(soundActive = newPaint)
                    }
                }
            }
        }
    }
    fun purchase(){
        // Moves stage only from 1 to 2; repeat calls at stage 2 change nothing.
        if (stateFlowMutable.value.stage != 1){
            return
        }
        stateFlowMutable.update {
            it.copy(stage = 2)
        }
    }
    fun selectPage(selectedPage: Int){
        // Stored as given, with no range check.
        stateFlowMutable.update {
            it.copy(selectedPage = selectedPage)
        }
    }
}
