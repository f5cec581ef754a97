/*
 * Reads the picture selection menu's one navigation argument from a SavedStateHandle and wraps it
 * in ComplexPictureSelectionMenuFragmentArgs, refusing a missing key or a null value.
 */
package com.example.painting.activities.complexpictureselectionmenu

import androidx.lifecycle.SavedStateHandle

/**
 * The navigation argument of the picture selection menu: the PaintingMode name, "Draw" or "Paint".
 */
data class ComplexPictureSelectionMenuFragmentArgs(val paintingModeExtraKey: String) {
    companion object {
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ComplexPictureSelectionMenuFragmentArgs {
            // A key that was never put fails here, with a message that differs from the null case
            // below.
            if (!savedStateHandle.contains("painting_mode_extra_key")) {
                throw IllegalArgumentException("Required argument \"painting_mode_extra_key\" is missing and does not have an android:defaultValue")
            }
            // A key present with a null value fails here; the string itself is not checked against
            // the mode names.
            val paintingModeExtraKey = savedStateHandle.get<String>("painting_mode_extra_key")
                ?: throw IllegalArgumentException("Argument \"painting_mode_extra_key\" is marked as non-null but was passed a null value")
            return ComplexPictureSelectionMenuFragmentArgs(paintingModeExtraKey)
        }
    }
}
