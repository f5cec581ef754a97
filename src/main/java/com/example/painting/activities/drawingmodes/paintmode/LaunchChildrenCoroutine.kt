/*
 * Starts eight child coroutines in the given scope, one per job, so a job that suspends
 * indefinitely never blocks the others. Cancelling the scope cancels all eight.
 */
package com.example.painting.activities.drawingmodes.paintmode

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchChildrenCoroutine(
    private val activity: PaintModeActivity,
) {
    fun launchChildren(
        scope: CoroutineScope,
    ) {
        scope.launch {
            collectToolTypeSelection(activity)
        }
        scope.launch {
            collectTubesSelection(activity)
        }
        scope.launch {
            collectPaletteState(activity)
        }
        scope.launch {
            collectSubPanelVisibility(activity)
        }
        scope.launch {
            // Re-runs setupToolOptions for every tool-options state the flow emits.
            activity.paintModeViewModel.selectedToolOptionsUiState.collect { activity.setupToolOptions() }
        }
        scope.launch {
            activity.collectPaintingFieldState()
        }
        scope.launch {
            SkinSyncCoroutine(activity).syncSkin()
        }
        scope.launch {
            PeriodicTickCoroutine(activity).tick()
        }
    }
}
