/*
 * Holds the picture id passed to the draw screen and builds it from a SavedStateHandle. The
 * argument is required and must be non-null.
 */
package app.drawing

import androidx.lifecycle.SavedStateHandle

data class DrawModeActivityArgs(val pictureIdExtraKey: Int) {
    companion object {
        /**
         * Reads the navigation argument "picture_id_extra_key"; a missing or null value throws.
         */
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): DrawModeActivityArgs {
            // Checked apart from the get below, so a missing key and a key stored as null give
            // different messages.
            if (!savedStateHandle.contains("picture_id_extra_key")) {
                throw IllegalArgumentException(
                    "Required argument \"picture_id_extra_key\" is missing and does not have an android:defaultValue"
                )
            }
            val pictureIdExtraKey = savedStateHandle.get<Int>("picture_id_extra_key")
                ?: throw IllegalArgumentException(
                    "Argument \"picture_id_extra_key\" of type integer does not support null values"
                )
            return DrawModeActivityArgs(pictureIdExtraKey)
        }
    }
}
