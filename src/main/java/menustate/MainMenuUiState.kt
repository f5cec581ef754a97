package menustate

/**
 * The main menu's state: [activeUserEvent] is the button code being handled (1 = none).
 */
data class MainMenuUiState(
    val noAds: Boolean = false,
    val soundActive: Boolean = true,
    val activeUserEvent: Int = 1
)
