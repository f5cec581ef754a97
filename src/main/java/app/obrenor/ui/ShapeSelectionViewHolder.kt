package app.obrenor.ui

import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import app.painting.drawing.ToolViewHolder
import com.YovoGames.paintinganimals.R

/**
 * Six shape buttons. Their order here is the index order callers get from getButtons.
 */
class ShapeSelectionViewHolder(itemView: View) : ToolViewHolder(itemView) {
    private val buttons = arrayOf(
        itemView.findViewById<ImageButton>(R.id.laser_mode_shapes_selection_view_pager_item_button_flowers),
        itemView.findViewById(R.id.laser_mode_shapes_selection_view_pager_item_button_stars),
        itemView.findViewById(R.id.laser_mode_shapes_selection_view_pager_item_button_cubes),
        itemView.findViewById(R.id.laser_mode_shapes_selection_view_pager_item_button_hearts),
        itemView.findViewById(R.id.laser_mode_shapes_selection_view_pager_item_button_circles),
        itemView.findViewById(R.id.laser_mode_shapes_selection_view_pager_item_button_spirals),
    )

    /**
     * The first button's bottom margin, captured once at creation. Later margin animations do not
     * change the stored value.
     */
    private val itemType = (buttons[0].layoutParams as ViewGroup.MarginLayoutParams).bottomMargin

    override fun getLayoutResId(): Int {
        // Always zero; unlike the laser holder, nothing is read from a guideline.
        return 0
    }

    override fun getItemType(): Int {
        return itemType
    }

    override fun getButtons(): Array<ImageButton> {
        return buttons
    }
}
