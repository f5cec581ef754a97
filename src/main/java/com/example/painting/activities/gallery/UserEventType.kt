package com.example.painting.activities.gallery

/**
 * User event codes of the gallery (GalleryUIState.activeUserEvent, 1 when idle).
 */
object UserEventType {
    const val BUTTON_BACK_CLICK = 2
    const val IMAGE_CLICK = 3
}
