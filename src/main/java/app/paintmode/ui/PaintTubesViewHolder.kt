/*
 * View holder for one page of paint tubes. At construction it looks up the eraser button, eight
 * colour-tube buttons and a guideline, and caches two layout values from them. The base class
 * reads the button array and the two bottom margins: the unselected margin comes from the
 * guideline's end offset and the selected margin from the multicolour button.
 */
package app.paintmode.ui

import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.painting.drawing.ToolViewHolder
import com.YovoGames.paintinganimals.R

class PaintTubesViewHolder(view: View) : ToolViewHolder(view) {
    // Layout sizes read from the item's views.
    val bottomMargin: Int
    /**
     * Negative of the guideline's guideEnd; for example, a guideEnd of 40 px gives -40.
     */
    val guidelineOffset: Int

    // List of buttons in the tubes group.
    private val tubeButtons: Array<ImageButton>

    /**
     * Returns the same array each time, with the eraser at index 0 followed by the eight tubes.
     */
    override val buttons: Array<ImageButton>
        get() = tubeButtons

    override val unselectedBottomMargin: Int
        get() = guidelineOffset

    override val selectedBottomMargin: Int
        get() = bottomMargin

    /**
     * Each lookup is forced non-null with !!, so a layout missing any of these ids fails
     * construction with a NullPointerException, and a view of another type fails the cast.
     */
    init {
        // Typecast views' components.
        val buttonEraser = (itemView
            .findViewById<View>(R.id.paint_mode_tubes_selection_view_pager_item_button_eraser) as ImageButton?)!!
        val buttonTubeMulticolor = (itemView
            .findViewById<View>(R.id.paint_mode_tubes_selection_view_pager_item_button_tube_multi_color) as ImageButton?)!!
        val buttonTubeBrown = (itemView
            .findViewById<View>(R.id.paint_mode_tubes_selection_view_pager_item_button_tube_brown) as ImageButton?)!!
        val buttonTubeRed = (itemView
            .findViewById<View>(R.id.paint_mode_tubes_selection_view_pager_item_button_tube_red) as ImageButton?)!!
        val buttonTubeYellow = (itemView
            .findViewById<View>(R.id.paint_mode_tubes_selection_view_pager_item_button_tube_yellow) as ImageButton?)!!
        val buttonTubeGreen = (itemView
            .findViewById<View>(R.id.paint_mode_tubes_selection_view_pager_item_button_tube_green) as ImageButton?)!!
        val buttonTubeBlue = (itemView
            .findViewById<View>(R.id.paint_mode_tubes_selection_view_pager_item_button_tube_blue) as ImageButton?)!!
        val buttonTubeViolet = (itemView
            .findViewById<View>(R.id.paint_mode_tubes_selection_view_pager_item_button_tube_violet) as ImageButton?)!!
        val buttonTubeBlack = (itemView
            .findViewById<View>(R.id.paint_mode_tubes_selection_view_pager_item_button_tube_black) as ImageButton?)!!

        // Cache layout parameters of some components.
        val layoutParams = buttonTubeMulticolor.layoutParams as ViewGroup.MarginLayoutParams
        // Only the multicolour button's margin is read; it serves as selectedBottomMargin for
        // every button in the array.
        bottomMargin = layoutParams.bottomMargin
        val guideLine = itemView
            .findViewById<View>(R.id.paint_mode_tubes_selection_view_pager_item_guideline) as Guideline?
        val guideLineParams = guideLine!!.layoutParams as ConstraintLayout.LayoutParams
        guidelineOffset = -guideLineParams.guideEnd

        // Save components to arrays.
        tubeButtons = arrayOf(
            buttonEraser,
            buttonTubeMulticolor,
            buttonTubeBrown,
            buttonTubeRed,
            buttonTubeYellow,
            buttonTubeGreen,
            buttonTubeBlue,
            buttonTubeViolet,
            buttonTubeBlack,
        )
    }
}
