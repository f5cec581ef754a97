package panel

import drawing.ui.SelectableOptionsItem

/**
 * A tool selection panel: its items, and what runs when the selection animation ends.
 */
abstract class PanelState {
    abstract val onSelectionAnimationComplete: () -> Unit
    abstract val tools: List<SelectableOptionsItem>
}
