/*
 * Gives options items a multiple-option check and a lookup of their selected option.
 */
package drawing.ui

import com.example.painting.models.tooloption.ToolOption

abstract class SelectableOptionsItem : OptionsItem {

    fun hasMultipleOptions(): Boolean {
        return !options.isNullOrEmpty() && options!!.size > 1
    }

    fun getSelectedOption(): ToolOption {

        if (options.isNullOrEmpty()) throw NullPointerException("Item does not have options.")

        if (selectedOptionIndex == null) throw NullPointerException("Item selected option index is null.")

        val index = selectedOptionIndex ?: 0
        // An out-of-range index falls back to the first: index 3 of two options gives option 0.
        return options!![if (index < options!!.size) index else 0]
    }
}
