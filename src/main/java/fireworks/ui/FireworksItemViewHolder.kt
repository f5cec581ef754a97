/*
 * Holds the seven firework buttons of one inflated selection page and reads the two bottom margins
 * that the adapter animates them between. The unselected margin comes from the layout's own button
 * margin, and the selected margin comes from a guideline. The adapter uses the button order as the
 * tool index, so each button's position in the array must match its entry in the panel state.
 */
package fireworks.ui

import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline

import app.painting.drawing.ToolViewHolder

import com.YovoGames.paintinganimals.R

internal class FireworksItemViewHolder(
    itemView: View
) : ToolViewHolder(itemView) {
    /**
     * Read only from the multi-colour button, so every button is expected to start with this same
     * bottom margin.
     */
    override val unselectedBottomMargin: Int
    override val selectedBottomMargin: Int

    override val buttons: Array<ImageButton>

    init {
        // requireViewById throws IllegalArgumentException if the inflated layout lacks the ID, so
        // a missing button fails at construction rather than on first bind.
        val multiColorButton = itemView.requireViewById<ImageButton>(
            R.id.fireworks_mode_fireworks_selection_view_pager_item_button_firework_multi_color
        )
        val redButton = itemView.requireViewById<ImageButton>(
            R.id.fireworks_mode_fireworks_selection_view_pager_item_button_firework_red
        )
        val yellowButton = itemView.requireViewById<ImageButton>(
            R.id.fireworks_mode_fireworks_selection_view_pager_item_button_firework_yellow
        )
        val greenButton = itemView.requireViewById<ImageButton>(
            R.id.fireworks_mode_fireworks_selection_view_pager_item_button_firework_green
        )
        val blueButton = itemView.requireViewById<ImageButton>(
            R.id.fireworks_mode_fireworks_selection_view_pager_item_button_firework_blue
        )
        val violetButton = itemView.requireViewById<ImageButton>(
            R.id.fireworks_mode_fireworks_selection_view_pager_item_button_firework_violet
        )
        val whiteButton = itemView.requireViewById<ImageButton>(
            R.id.fireworks_mode_fireworks_selection_view_pager_item_button_firework_white
        )

        // The cast throws ClassCastException if the button's parent does not give it margin
        // params.
        unselectedBottomMargin = (multiColorButton.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin
        // Worked example: a guideEnd of 40 px gives a selectedBottomMargin of -40, while a button
        // margin of 16 gives an unselectedBottomMargin of 16.
        val guideline = itemView.requireViewById<Guideline>(R.id.fireworks_mode_fireworks_selection_view_pager_item_guideline)
        // The guideline value is negated here. The adapter animates buttons between this margin
        // and unselectedBottomMargin.
        selectedBottomMargin = -(guideline.layoutParams as ConstraintLayout.LayoutParams).guideEnd

        // Array index i is the tool index the adapter pairs with state.tools[i], so reordering
        // here changes which button stands for which tool.
        buttons = arrayOf(
            multiColorButton,
            redButton,
            yellowButton,
            greenButton,
            blueButton,
            violetButton,
            whiteButton
        )
    }
}
