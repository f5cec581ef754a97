/*
 * Suspends while collecting tool options state, passing each value to SubPanelVisibilityCollector.
 */
package com.example.painting.activities.drawingmodes.drawmode

class CollectSubPanelVisibilityJob(private val activity: DrawModeActivity) {

    suspend operator fun invoke() {
        activity.drawModeViewModel.toolOptionState
            .collect(SubPanelVisibilityCollector(activity))
    }
}
