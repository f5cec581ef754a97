package com.example.painting.activities.drawingmodes.drawmode

class CollectToolListJob(private val activity: DrawModeActivity) {

    // Collect the pencils panel state and pass it to the panel adapter
    suspend operator fun invoke() {
        // Suspends while collecting; each emission refreshes the tool selection adapter.
        activity.drawModeViewModel.paintingFieldState
            .collect(ToolListCollector(activity))
    }
}
