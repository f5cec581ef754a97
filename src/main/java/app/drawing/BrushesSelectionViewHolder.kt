/*
 * Builds the brush page's holder. It finds the page's nine buttons, eraser first, and reads the
 * two bottom margins the adapter animates a brush between. Both margins are read once from the
 * freshly inflated layout: the resting one from the multi-color button and the raised one from the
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

class BrushesSelectionViewHolder(view: View) : ToolViewHolder(view) {
    override val buttons: Array<ImageButton>
    override val unselectedBottomMargin: Int
    override val selectedBottomMargin: Int

    init {
        val eraserButton: ImageButton = itemView.findViewById(R.id.draw_mode_brushes_selection_view_pager_item_button_eraser)
        val multiColorButton: ImageButton = itemView.findViewById(R.id.draw_mode_brushes_selection_view_pager_item_button_brush_multi_color)
        val brownBrushButton: ImageButton = itemView.findViewById(R.id.draw_mode_brushes_selection_view_pager_item_button_brush_brown)
        val redBrushButton: ImageButton = itemView.findViewById(R.id.draw_mode_brushes_selection_view_pager_item_button_brush_red)
        val yellowBrushButton: ImageButton = itemView.findViewById(R.id.draw_mode_brushes_selection_view_pager_item_button_brush_yellow)
        val greenBrushButton: ImageButton = itemView.findViewById(R.id.draw_mode_brushes_selection_view_pager_item_button_brush_green)
        val blueBrushButton: ImageButton = itemView.findViewById(R.id.draw_mode_brushes_selection_view_pager_item_button_brush_blue)
        val violetBrushButton: ImageButton = itemView.findViewById(R.id.draw_mode_brushes_selection_view_pager_item_button_brush_violet)
        val blackBrushButton: ImageButton = itemView.findViewById(R.id.draw_mode_brushes_selection_view_pager_item_button_brush_black)
        // Only the multi-color button is sampled, so every brush is assumed to rest at this same
        // margin. The adapter starts an expand only when a button's margin equals it exactly.
        val restingLayoutParams = multiColorButton.layoutParams as ViewGroup.MarginLayoutParams
        // unselectedBottomMargin holds a margin in pixels. The adapter treats it as the unselected bottom
        // margin.
        unselectedBottomMargin = restingLayoutParams.bottomMargin
        val guideline = itemView.findViewById<Guideline>(R.id.draw_mode_brushes_selection_view_pager_item_guideline)
        // Throws ClassCastException unless the guideline's parent is a ConstraintLayout. Example:
        // a guideEnd of 40 px gives a selected margin of -40.
        val layoutParams = guideline.layoutParams as ConstraintLayout.LayoutParams
        // selectedBottomMargin also holds a margin. The adapter animates a selected button's bottom margin
        // to this negated value.
        selectedBottomMargin = -layoutParams.guideEnd
        // Each button's position here must be the same tool as tools[i] in the brushes panel
        // state, because the adapter pairs the two by index. A state with more than nine tools
        // would index past this array.
        buttons = arrayOf(
            eraserButton,
            multiColorButton,
            brownBrushButton,
            redBrushButton,
            yellowBrushButton,
            greenBrushButton,
            blueBrushButton,
            violetBrushButton,
            blackBrushButton,
        )
    }
}
