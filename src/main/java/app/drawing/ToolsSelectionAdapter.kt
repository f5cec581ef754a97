/*
 * Backs a three-page pager of tool panels. Page 0 shows shapes bound to the stickers state, page 1
 * shows pencils and page 2 shows brushes. Each bind compares every button's current bottom margin
 * with the holder's resting and raised margins. It animates only buttons whose selection no longer
 * matches where they sit. The three state fields are vars, so new state can be set and the page
 * rebound to trigger those animations.
 */
package app.drawing

import android.animation.ValueAnimator
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.recyclerview.widget.RecyclerView
import animationcallbacks.PictureUtils
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import app.drawmode.state.StickersSelectionPanelState
import app.obrenor.ui.ToolsPanelClickListener
import app.painting.drawing.ToolViewHolder
import com.YovoGames.paintinganimals.R
import drawing.ui.SelectableOptionsItem
import drawmode.DrawModeBrushesSelectionPanelUIState as DrawModeBrushesSelectionPanelUiState
import drawmode.DrawModePencilsSelectionPanelUIState as DrawModePencilsSelectionPanelUiState

class ToolsSelectionAdapter(
    resources: Resources,
    val playClickSound: () -> Unit,
    var drawModePencilsSelectionPanelUIState: DrawModePencilsSelectionPanelUiState,
    var drawModeBrushesSelectionPanelUIState: DrawModeBrushesSelectionPanelUiState,
    var drawModeStickersSelectionPanelUIState: StickersSelectionPanelState,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read once at construction and shared by every margin animation.
     */
    private val animationDuration: Long = resources.getInteger(R.integer.tools_selection_animation_duration).toLong()

    private fun animateBottomMargin(
        button: ImageButton,
        from: Int,
        to: Int,
        onAnimationEnd: () -> Unit,
    ) {
        // Starts at once and keeps no handle, so a running animation cannot be cancelled from
        // here. Each interpolated Int goes to MarginAnimationListener together with the button.
        val animator = ValueAnimator.ofInt(from, to).apply {
            duration = animationDuration
            interpolator = FastOutSlowInInterpolator()
            addUpdateListener(MarginAnimationListener(button, 1))
            addListener(AnimationEndListener(onAnimationEnd))
        }
        animator.start()
    }

    override fun getItemCount(): Int = 3

    /**
     * Type codes 1 to 3 tie a position both to the state chosen in onBindViewHolder and to the
     * layout inflated in onCreateViewHolder. Positions outside 0 to 2 throw.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> 1
            1 -> 2
            2 -> 3
            else -> throw IllegalArgumentException("Unknown tools selection view.")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val toolHolder = holder as ToolViewHolder
        val panelState = when (getItemViewType(position)) {
            1 -> drawModeStickersSelectionPanelUIState
            2 -> drawModePencilsSelectionPanelUIState
            3 -> drawModeBrushesSelectionPanelUIState
            else -> throw NullPointerException("Incorrect tools selection view type.")
        }
        // Example: a pencil page with resting margin 0 and raised margin -40, after the state
        // moves the selection from tool 1 to tool 3. Button 3 sits at 0 and is selected, so it
        // animates from 0 to -40 and ends with ExpandEndCallback. Button 1 sits at -40 and is
        // unselected, so it animates from -40 to 0 with CollapseEndCallback. Buttons already at
        // their target, or between the two margins mid-animation, are left alone.
        for (i in 0 until panelState.tools.size) {
            val isCurrentSelected = (panelState.tools[i] as SelectableOptionsItem).isSelected
            var shouldResetLayout = false
            // A button whose layout params carry no margins counts as margin 0.
            if (isCurrentSelected && ((toolHolder.buttons[i].layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0) == toolHolder.unselectedBottomMargin) {
                animateBottomMargin(
                    toolHolder.buttons[i],
                    toolHolder.unselectedBottomMargin,
                    toolHolder.selectedBottomMargin,
                    ExpandEndCallback(panelState),
                )
            } else if (!(panelState.tools[i] as SelectableOptionsItem).isSelected) {
                val layoutParams = toolHolder.buttons[i].layoutParams
                if (((layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0) == toolHolder.selectedBottomMargin) {
                    shouldResetLayout = true
                }
                if (shouldResetLayout) {
                    animateBottomMargin(
                        toolHolder.buttons[i],
                        toolHolder.selectedBottomMargin,
                        toolHolder.unselectedBottomMargin,
                        CollapseEndCallback(panelState),
                    )
                }
            }
            // Set again on every bind, so the listener holds the current panel state and this
            // index.
            toolHolder.buttons[i].setOnClickListener(
                ToolsPanelClickListener(this, panelState, i, 2),
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        PictureUtils.disableClipChildren(parent)
        // A viewType other than 1 to 3 leaves this unset, so the return throws
        // UninitializedPropertyAccessException.
        lateinit var viewHolder: ToolViewHolder
        when (viewType) {
            1 -> {
                // Inflated with attachToRoot false because RecyclerView attaches the item view
                // itself.
                val view: View = inflater.inflate(R.layout.draw_mode_shapes_selection_view_pager_item, parent, false)
                viewHolder = ShapesSelectionViewHolder(view)
            }
            2 -> {
                val view: View = inflater.inflate(R.layout.draw_mode_pencils_selection_view_pager_item, parent, false)
                viewHolder = PencilsSelectionViewHolder(view)
            }
            3 -> {
                val view: View = inflater.inflate(R.layout.draw_mode_brushes_selection_view_pager_item, parent, false)
                viewHolder = BrushesSelectionViewHolder(view)
            }
        }
        return viewHolder
    }
}
