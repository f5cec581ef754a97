package com.example.painting.models.tooloption

/**
 * An option of a drawing tool, shown in the options panel by its icon.
 */
abstract class ToolOption {
    abstract val iconResId: Int
}
