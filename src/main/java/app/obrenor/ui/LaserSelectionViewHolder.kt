/*
 * Supplies ToolViewHolder with the eight laser buttons of one pager item and the selected and
 * unselected bottom margins. Every view is looked up once in the constructor. The array order
 * fixes each button's index: the eraser is 0, multi-color is 1, and violet is 7.
 */
package app.obrenor.ui

import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.painting.drawing.ToolViewHolder
import com.YovoGames.paintinganimals.R

class LaserSelectionViewHolder(itemView: View) : ToolViewHolder(itemView) {
    /**
     * requireViewById throws if an id is missing from the item layout. A bad layout therefore
     * fails when the holder is built, not later.
     */
    override val buttons: Array<ImageButton> = arrayOf(
        itemView.requireViewById<ImageButton>(R.id.laser_mode_lasers_selection_view_pager_item_button_eraser),
        itemView.requireViewById(R.id.laser_mode_lasers_selection_view_pager_item_button_laser_multi_color),
        itemView.requireViewById(R.id.laser_mode_lasers_selection_view_pager_item_button_laser_red),
        itemView.requireViewById(R.id.laser_mode_lasers_selection_view_pager_item_button_laser_yellow),
        itemView.requireViewById(R.id.laser_mode_lasers_selection_view_pager_item_button_laser_green),
        itemView.requireViewById(R.id.laser_mode_lasers_selection_view_pager_item_button_laser_blue),
        itemView.requireViewById(R.id.laser_mode_lasers_selection_view_pager_item_button_laser_dark_blue),
        itemView.requireViewById(R.id.laser_mode_lasers_selection_view_pager_item_button_laser_violet),
    )

    /**
     * The guideline's guideEnd value with its sign flipped. It is read once at construction, so
     * later guideline changes are not seen.
     */
    override val selectedBottomMargin = -(itemView.requireViewById<Guideline>(
        R.id.laser_mode_lasers_selection_view_pager_item_guideline,
    ).layoutParams as ConstraintLayout.LayoutParams).guideEnd

    /**
     * Read from the multi-color button at index 1, not the eraser. buttons is declared above, so
     * it is filled before this runs; moving this line higher would read a null array.
     */
    override val unselectedBottomMargin = (buttons[1].layoutParams as ViewGroup.MarginLayoutParams).bottomMargin
}
