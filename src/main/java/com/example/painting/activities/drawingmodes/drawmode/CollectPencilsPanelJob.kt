package com.example.painting.activities.drawingmodes.drawmode

class CollectPencilsPanelJob(private val activity: DrawModeActivity) {

    // Collect the pencils panel state and pass it to the panel adapter
    suspend operator fun invoke() {
        // Suspends while collecting; each emission refreshes the tool selection adapter.
        activity.drawModeViewModel.pencilState
            .collect(PencilsPanelCollector(activity))
    }
}
