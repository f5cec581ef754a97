/*
 * Pairs a background color option's icon value with its Int color.
 */
package app.editor.state

data class PaintingFieldBackgroundColorOption(
    val uiIcon: Int,
    val color: Int
)
