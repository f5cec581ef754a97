package com.example.painting.activities.drawingmodes.paintmode

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchChildrenCoroutine(
    private val activity: PaintModeActivity,
) {
    /**
     * Starts each job as its own child of scope, so they run side by side. None waits for another,
     * and cancelling scope stops all of them, including the endless tick loop.
     */
    fun launchChildren(
        scope: CoroutineScope,
    ) {
        scope.launch {
            ModeStateCollectorJob(activity)()
        }
        scope.launch {
            ToolSelectionCollectorJob(activity)()
        }
        scope.launch {
            ToolsPanelCollectorJob(activity)()
        }
        scope.launch {
            SubPanelVisibilityCollectorJob(activity)()
        }
        scope.launch {
            ToolOptionsCollectorJob(activity)()
        }
        scope.launch {
            PaintingStateCollectorJob(activity)()
        }
        scope.launch {
            SkinSyncCoroutine(activity).syncSkin()
        }
        scope.launch {
            PeriodicTickCoroutine(activity).tick()
        }
    }
}
