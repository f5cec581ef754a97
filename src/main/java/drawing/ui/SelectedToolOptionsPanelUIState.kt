package drawing.ui

/**
 * The lambda takes part in equality by identity, so a new instance makes states unequal.
 */
data class SelectedToolOptionsPanelUIState(
    val currentState: SelectedToolOptionsPanelState,
    val selectedOptionsType: SelectedToolOption,
    val onOptionSelect: (Int) -> Unit,
)
