package menustate

/**
 * The main menu's state: [stage] is the button code being handled (1 = none).
 */
data class MainMenuUiState(
    val noAds: Boolean = false,
    val soundActive: Boolean = true,
    val stage: Int = 1
)
