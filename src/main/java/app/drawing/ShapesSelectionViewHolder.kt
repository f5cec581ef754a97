/*
 * Builds the holder for the shapes page. It finds six buttons, eraser first, and supplies the
 * bottom margins the adapter animates between. Unlike the pencil and brush pages it reads no
 * guideline: the raised margin is fixed at 0.
 */
package app.drawing

import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import app.painting.drawing.ToolViewHolder
import com.YovoGames.paintinganimals.R

class ShapesSelectionViewHolder(view: View) : ToolViewHolder(view) {
    override val buttons: Array<ImageButton>
    override val unselectedBottomMargin: Int

    init {
        val eraserButton: ImageButton = itemView.findViewById(R.id.draw_mode_shapes_selection_view_pager_item_button_eraser)
        val shapesGroup1Button: ImageButton = itemView.findViewById(R.id.draw_mode_shapes_selection_view_pager_item_button_shapes_group_1)
        val shapesGroup2Button: ImageButton = itemView.findViewById(R.id.draw_mode_shapes_selection_view_pager_item_button_shapes_group_2)
        val shapesGroup3Button: ImageButton = itemView.findViewById(R.id.draw_mode_shapes_selection_view_pager_item_button_shapes_group_3)
        val shapesGroup4Button: ImageButton = itemView.findViewById(R.id.draw_mode_shapes_selection_view_pager_item_button_shapes_group_4)
        val shapesGroup5Button: ImageButton = itemView.findViewById(R.id.draw_mode_shapes_selection_view_pager_item_button_shapes_group_5)
        // Read right after inflation, so this is the resting bottom margin. The adapter treats
        // unselectedBottomMargin as the unselected margin.
        val restingLayoutParams = shapesGroup1Button.layoutParams as ViewGroup.MarginLayoutParams
        unselectedBottomMargin = restingLayoutParams.bottomMargin
        // The order pairs by index with the tools of the stickers panel state, which the adapter
        // binds to this page. More than six tools would index past the array.
        buttons = arrayOf(
            eraserButton,
            shapesGroup1Button,
            shapesGroup2Button,
            shapesGroup3Button,
            shapesGroup4Button,
            shapesGroup5Button,
        )
    }

    /**
     * A selected button animates from its resting margin, for example 24 px, to 0, and back to 24
     * when deselected. It is declared after init, which never reads it.
     */
    override val selectedBottomMargin: Int = 0
}
