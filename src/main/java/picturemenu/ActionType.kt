package picturemenu

/**
 * User event codes of the picture selection menu (ComplexPictureSelectionMenuViewModel's
 * activeUserEvent, 1 when idle). The screen's click listeners send 2, 6, 7 and 8.
 */
object ActionType {
    const val PopBackStack = 2
    const val OpenPaintMode = 3
    const val OpenDrawMode = 4
    const val NavigateToPurchaseNoAds = 5
    const val OpenGalleryWithAd = 6
    const val SwitchSound = 7
    const val OpenPurchaseNoAds = 8
}
