package drawing.ui

import com.example.painting.models.tooloption.ToolOption

interface OptionsItem {

    val isSelected: Boolean

    val options: List<ToolOption>?

    /**
     * Null means no selection, and getSelectedOption then throws instead of defaulting.
     */
    val selectedOptionIndex: Int?

    /**
     * The item's tool code (enum ordinal + 1), for example 1 eraser.
     */
    val type: Int

    /**
     * The item's click handler; null when none was supplied.
     */
    val onClick: (() -> Unit)?
}
