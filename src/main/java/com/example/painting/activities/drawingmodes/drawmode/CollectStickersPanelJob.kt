package com.example.painting.activities.drawingmodes.drawmode

class CollectStickersPanelJob(private val activity: DrawModeActivity) {

    // Collect the stickers panel state and pass it to the panel adapter
    suspend operator fun invoke() {
        // Suspends while collecting; each sticker state goes to StickersPanelCollector.
        activity.drawModeViewModel.stickerState
            .collect(StickersPanelCollector(activity))
    }
}
