package drawing.ui

/**
 * Also known to callers as SelectedToolOptionsUiState. currentState: 1 shown, 2 hidden.
 * selectedOptionsType: 1 shape options, 2 colour options.
 *
 * The lambda takes part in equality by identity, so a new instance makes states unequal.
 */
data class SelectedToolOptionsPanelUIState(
    val currentState: Int,
    val selectedOptionsType: Int,
    val onOptionSelect: (Int) -> Unit,
)

typealias SelectedToolOptionsUiState = SelectedToolOptionsPanelUIState
