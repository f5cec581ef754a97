package com.example.painting.activities.mainmenu

import analytics.EventTracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.painting.repository.UserSaveRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import menustate.MainMenuUiState

internal class MainMenuViewModel(val repository: UserSaveRepository,private val analyticsPlugin: EventTracker) : ViewModel() {

    private val stateFlowMutable = MutableStateFlow(
        MainMenuUiState()
    )
    val uiState: StateFlow<MainMenuUiState> = stateFlowMutable.asStateFlow()



    init {
        viewModelScope.launch {
            // Separate child coroutines, because collect suspends while the flow is active and
            // would block the next collector.
            launch {
                repository.noAdsFlow.collect { newTools ->
                    stateFlowMutable.update {
                        it.copy(noAds = newTools)
                    }
                }
            }
            launch {
                repository.soundActiveFlow.collect { newPaint ->
                    stateFlowMutable.update {
                        it.copy(soundActive = newPaint)
                    }
                }
            }
                launch {
                    repository.setSessionCount(0)
                }


        }
    }

fun triggerEffect(userEvent: Int){
    // Only activeUserEvent 1 accepts events; after one, later calls return here until resetState.
    if (stateFlowMutable.value.activeUserEvent != 1){
        return
    }
   var modeName = ""
    // 9 selects the laser effect, 8 the firework effect
    if (userEvent ==  9){
        analyticsPlugin.logContentSelected("3", "lazer")
        modeName = "LAZER"
    }else  if (userEvent ==  8){
        analyticsPlugin.logContentSelected("4", "firework")
        modeName = "FIRE_WORK"
    }
    // Only 9 and 8 set modeName, so an empty string is never saved; the two saves run with no set
    // order.
    if (userEvent ==  9 || userEvent ==  8){
       viewModelScope.launch {
           repository.incrementSessionCount(modeName)
       }
        viewModelScope.launch {
            repository.incrementUniqueDrawModeCount(modeName)
        }
    }


    // Any accepted event becomes the activeUserEvent, even values other than 9 and 8.
    stateFlowMutable.update {
        it.copy(activeUserEvent = userEvent)
    }
}
    fun resetState(){
    stateFlowMutable.update {
            it.copy(activeUserEvent = 1)
        }
    }
}
