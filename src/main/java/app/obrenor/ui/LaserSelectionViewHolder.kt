package app.obrenor.ui

import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.painting.drawing.ToolViewHolder
import com.YovoGames.paintinganimals.R

/**
 * Eraser first, then the seven lasers. Indices from getButtons follow this array order.
 */
class LaserSelectionViewHolder(itemView: View) : ToolViewHolder(itemView) {
    private val buttons = arrayOf(
        itemView.findViewById<ImageButton>(R.id.laser_mode_lasers_selection_view_pager_item_button_eraser),
        itemView.findViewById(R.id.laser_mode_lasers_selection_view_pager_item_button_laser_multi_color),
        itemView.findViewById(R.id.laser_mode_lasers_selection_view_pager_item_button_laser_red),
        itemView.findViewById(R.id.laser_mode_lasers_selection_view_pager_item_button_laser_yellow),
        itemView.findViewById(R.id.laser_mode_lasers_selection_view_pager_item_button_laser_green),
        itemView.findViewById(R.id.laser_mode_lasers_selection_view_pager_item_button_laser_blue),
        itemView.findViewById(R.id.laser_mode_lasers_selection_view_pager_item_button_laser_dark_blue),
        itemView.findViewById(R.id.laser_mode_lasers_selection_view_pager_item_button_laser_violet),
    )

    /**
     * The guideline's stored b value with its sign flipped. It is read once at construction, so
     * later guideline changes are not seen.
     */
    private val layoutResId = -(itemView.findViewById<Guideline>(
        R.id.laser_mode_lasers_selection_view_pager_item_guideline,
    ).layoutParams as ConstraintLayout.LayoutParams).b

    /**
     * Read from buttons[1], the multi-colour laser, not from the eraser. It is captured once,
     * before any margin animation changes it.
     */
    private val itemType = (buttons[1].layoutParams as ViewGroup.MarginLayoutParams).bottomMargin

    override fun getLayoutResId(): Int {
        return layoutResId
    }

    override fun getItemType(): Int {
        return itemType
    }

    override fun getButtons(): Array<ImageButton> {
        return buttons
    }
}
