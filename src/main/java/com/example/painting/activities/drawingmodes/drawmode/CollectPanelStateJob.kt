/*
 * Suspends while collecting tool type state, passing each value to BottomPanelStateCollector to
 * animate the panel.
 */
package com.example.painting.activities.drawingmodes.drawmode

class CollectPanelStateJob(private val activity: DrawModeActivity) {

    suspend operator fun invoke() {
        activity.drawModeViewModel.toolTypeState
            .collect(BottomPanelStateCollector(activity))
    }
}
