package com.example.painting.activities.drawingmodes.drawmode

class CollectBrushesPanelJob(private val activity: DrawModeActivity) {

    // Collect the brushes panel state and pass it to the panel adapter
    suspend operator fun invoke() {
        // Suspends while collecting; every brush state goes to BrushesPanelCollector.
        activity.drawModeViewModel.brushState
            .collect(BrushesPanelCollector(activity))
    }
}
