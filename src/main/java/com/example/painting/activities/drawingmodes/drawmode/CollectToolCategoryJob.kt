package com.example.painting.activities.drawingmodes.drawmode

class CollectToolCategoryJob(private val activity: DrawModeActivity) {

    // Collect the brushes panel state and pass it to the panel adapter
    suspend operator fun invoke() {
        // Suspends while collecting; every brush state goes to ToolCategoryCollector.
        activity.drawModeViewModel.brushState
            .collect(ToolCategoryCollector(activity))
    }
}
