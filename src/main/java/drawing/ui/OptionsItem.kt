package drawing.ui

import tools.ToolOption

interface OptionsItem {

    fun isSelectable(): Boolean

    val options: List<ToolOption>?

    fun getId(): Int

    /**
     * Null means no selection, and getSelectedOption then throws instead of defaulting.
     */
    fun getSelectedOptionIndex(): Int?

    fun observeChanges(): () -> Unit
}
