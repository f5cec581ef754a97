package app.painting.drawing

import android.view.View
import android.widget.ImageButton
import androidx.recyclerview.widget.RecyclerView

/**
 * Subclasses supply their layout, buttons and item type for the tool list.
 */
abstract class ToolViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract val layoutResId: Int
    abstract val buttons: Array<ImageButton>
    abstract val itemType: Int
}
