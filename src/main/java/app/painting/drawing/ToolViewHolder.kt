package app.painting.drawing

import android.view.View
import android.widget.ImageButton
import androidx.recyclerview.widget.RecyclerView

/**
 * Subclasses supply their layout, buttons and item type for the tool list.
 */
abstract class ToolViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun getLayoutResId(): Int
    abstract fun getButtons(): Array<ImageButton>
    abstract fun getItemType(): Int
}
