/*
 * One skin cell: ids, preview drawable, and selected and locked flags.
 */
package galrinia

import android.graphics.drawable.Drawable

data class SkinPageSkinUIState(val id: Int, val themeId : Int, val preview : Drawable, val isSelected : Boolean, val isLocked : Boolean)
