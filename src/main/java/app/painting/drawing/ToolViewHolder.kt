package app.painting.drawing

import android.view.View
import android.widget.ImageButton
import androidx.recyclerview.widget.RecyclerView

/**
 * Subclasses supply their buttons and the bottom margins of an unselected and a selected button.
 */
abstract class ToolViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract val selectedBottomMargin: Int
    abstract val buttons: Array<ImageButton>
    abstract val unselectedBottomMargin: Int
}
