/*
 * Describes a skin by id, theme id, preview drawable and locked flag.
 */
package app.editor.state

import android.graphics.drawable.Drawable

data class Skin(
    val id: Int,
    val themeId: Int,
    val preview: Drawable,
    val isLocked: Boolean
)
