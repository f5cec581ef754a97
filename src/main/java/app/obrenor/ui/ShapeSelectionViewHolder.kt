/*
 * Supplies ToolViewHolder with the six shape buttons of one pager item and their two bottom
 * margins. The unselected margin comes from the layout, and the selected margin is fixed at 0.
 */
package app.obrenor.ui

import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import app.painting.drawing.ToolViewHolder
import com.YovoGames.paintinganimals.R

class ShapeSelectionViewHolder(itemView: View) : ToolViewHolder(itemView) {
    override val buttons: Array<ImageButton> = arrayOf(
        itemView.requireViewById<ImageButton>(R.id.laser_mode_shapes_selection_view_pager_item_button_flowers),
        itemView.requireViewById(R.id.laser_mode_shapes_selection_view_pager_item_button_stars),
        itemView.requireViewById(R.id.laser_mode_shapes_selection_view_pager_item_button_cubes),
        itemView.requireViewById(R.id.laser_mode_shapes_selection_view_pager_item_button_hearts),
        itemView.requireViewById(R.id.laser_mode_shapes_selection_view_pager_item_button_circles),
        itemView.requireViewById(R.id.laser_mode_shapes_selection_view_pager_item_button_spirals),
    )

    /**
     * Taken from the first button, flowers. This works because buttons is initialized on the line
     * above; declaring this first would dereference a null array.
     */
    override val unselectedBottomMargin = (buttons[0].layoutParams as ViewGroup.MarginLayoutParams).bottomMargin

    /**
     * A selected button sits flush with no bottom margin.
     */
    override val selectedBottomMargin = 0
}
