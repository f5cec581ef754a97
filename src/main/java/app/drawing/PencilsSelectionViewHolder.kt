/*
 * Builds the pencil page's holder. It finds the page's nine buttons, eraser first, and records the
 * margins the adapter animates a pencil between. Both margins are sampled once from the freshly
 * inflated layout: the resting one from the multi-color pencil and the raised one from the
 * guideline's end offset.
 */
package app.drawing

import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.painting.drawing.ToolViewHolder
import com.YovoGames.paintinganimals.R

class PencilsSelectionViewHolder(view: View) : ToolViewHolder(view) {
    override val buttons: Array<ImageButton>
    override val unselectedBottomMargin: Int
    override val selectedBottomMargin: Int

    init {
        val eraserButton: ImageButton = itemView.findViewById(R.id.draw_mode_pencils_selection_view_pager_item_button_eraser)
        val multiColorPencilButton: ImageButton = itemView.findViewById(R.id.draw_mode_pencils_selection_view_pager_item_button_pencil_multi_color)
        val brownPencilButton: ImageButton = itemView.findViewById(R.id.draw_mode_pencils_selection_view_pager_item_button_pencil_brown)
        val redPencilButton: ImageButton = itemView.findViewById(R.id.draw_mode_pencils_selection_view_pager_item_button_pencil_red)
        val yellowPencilButton: ImageButton = itemView.findViewById(R.id.draw_mode_pencils_selection_view_pager_item_button_pencil_yellow)
        val greenPencilButton: ImageButton = itemView.findViewById(R.id.draw_mode_pencils_selection_view_pager_item_button_pencil_green)
        val bluePencilButton: ImageButton = itemView.findViewById(R.id.draw_mode_pencils_selection_view_pager_item_button_pencil_blue)
        val violetPencilButton: ImageButton = itemView.findViewById(R.id.draw_mode_pencils_selection_view_pager_item_button_pencil_violet)
        val blackPencilButton: ImageButton = itemView.findViewById(R.id.draw_mode_pencils_selection_view_pager_item_button_pencil_black)
        // All pencils are taken to share the multi-color pencil's resting margin. A pencil laid
        // out with a different margin would not match the adapter's equality test, so selecting it
        // would not start an expand.
        val restingLayoutParams = multiColorPencilButton.layoutParams as ViewGroup.MarginLayoutParams
        // unselectedBottomMargin holds a margin in pixels. The adapter treats it as the unselected bottom
        // margin.
        unselectedBottomMargin = restingLayoutParams.bottomMargin
        val guideline = itemView.findViewById<Guideline>(R.id.draw_mode_pencils_selection_view_pager_item_guideline)
        // Throws ClassCastException unless the guideline's parent is a ConstraintLayout. Example:
        // a guideEnd of 56 px gives a selected margin of -56.
        val constraintLayoutParams = guideline.layoutParams as ConstraintLayout.LayoutParams
        // selectedBottomMargin also holds a margin. The adapter animates a selected pencil's bottom margin
        // to this negated value.
        selectedBottomMargin = -constraintLayoutParams.guideEnd
        // Index i here must be the same tool as tools[i] in the pencils panel state, since the
        // adapter sets each button's click listener with that index. More than nine tools would
        // overrun the array.
        buttons = arrayOf(
            eraserButton,
            multiColorPencilButton,
            brownPencilButton,
            redPencilButton,
            yellowPencilButton,
            greenPencilButton,
            bluePencilButton,
            violetPencilButton,
            blackPencilButton,
        )
    }
}
