package ui

/**
 * MainViewModel's state, shared by every screen of MainActivity.
 */
data class UiState(
    val noAds: Boolean = false,
    val picturesUnlocked: Boolean = false,
    val skinsUnlocked: Boolean = false,
    val soundActive: Boolean = true,
    val showDialog: Boolean = false
)
