/*
 * Feeds a two-page ViewPager2 with the laser mode's tool panels. Each page has its own view type,
 * so onCreateViewHolder inflates that page's layout, and RecyclerView never recycles one page's
 * holder into the other. onBindViewHolder reads the current state object for the page and animates
 * each button whose selection disagrees with its bottom margin. It also gives every button a fresh
 * click listener that holds that state and the button's index. The two state properties are read
 * only at bind time, so a replaced state shows once the page is bound again.
 */
package obrenor

import android.animation.ValueAnimator
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.recyclerview.widget.RecyclerView
import animationcallbacks.PictureUtils
import app.laser.ui.LaserSelectionPanelUiState
import app.laser.ui.LaserShapesSelectionPanelUiState
import app.obrenor.ui.LaserSelectionViewHolder
import app.obrenor.ui.ShapeSelectionViewHolder
import app.obrenor.ui.ToolsPanelClickListener
import app.obrenor.ui.ViewMarginAnimatorListener
import app.painting.drawing.ToolViewHolder
import com.YovoGames.paintinganimals.R
import fireworks.ui.CallbackAnimatorListener
import panel.PanelState

/**
 * The laser mode's two tool pages: 0 the laser shapes, 1 the lasers. The selected tool's button is
 * raised, the others rest; a click runs listener and then the tool's own handler.
 */
class ToolSelectionPanelViewPagerAdapter(
    resources: Resources,
    @JvmField val listener: () -> Unit,
    var laserShapesSelectionPanelUiState: LaserShapesSelectionPanelUiState,
    var laserSelectionPanelUiState: LaserSelectionPanelUiState,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read once from resources when the adapter is built; every margin animation uses it.
     */
    private val animationDuration =
        resources.getInteger(R.integer.tools_selection_animation_duration).toLong()

    override fun getItemCount() = 2

    override fun getItemViewType(position: Int) = position

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        PictureUtils.disableClipChildren(parent)
        return if (viewType == 0) {
            ShapeSelectionViewHolder(inflater.inflate(R.layout.laser_mode_shapes_selection_view_pager_item, parent, false))
        } else {
            LaserSelectionViewHolder(inflater.inflate(R.layout.laser_mode_lasers_selection_view_pager_item, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Both holder classes must be ToolViewHolder, and buttons must have at least as many
        // entries as state.tools.
        val toolViewHolder = holder as ToolViewHolder
        val state: PanelState = if (position == 0) laserShapesSelectionPanelUiState else laserSelectionPanelUiState
        for (i in state.tools.indices) {
            val button = toolViewHolder.buttons[i]
            val bottomMargin = (button.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin
            // Only a button resting at the other margin moves, so a rebind starts no second animation.
            if (state.tools[i].isSelected && bottomMargin == toolViewHolder.unselectedBottomMargin) {
                // Say the margins are 10 unselected and 30 selected: a newly selected button
                // resting at 10 animates from 10 to 30, while one at 20, still moving, matches
                // neither branch.
                animateMargin(button, toolViewHolder.unselectedBottomMargin, toolViewHolder.selectedBottomMargin, state)
            } else if (!state.tools[i].isSelected && bottomMargin == toolViewHolder.selectedBottomMargin) {
                animateMargin(button, toolViewHolder.selectedBottomMargin, toolViewHolder.unselectedBottomMargin, state)
            }
            // The listener is replaced on every bind, so a click always sees the state and index
            // from the latest bind.
            button.setOnClickListener(ToolsPanelClickListener(this, state, i, 0))
        }
    }

    private fun animateMargin(target: ImageButton, from: Int, to: Int, state: PanelState) {
        ValueAnimator.ofInt(from, to).apply {
            duration = animationDuration
            interpolator = FastOutSlowInInterpolator()
            addUpdateListener(ViewMarginAnimatorListener(target, 0))
            addListener(CallbackAnimatorListener(state.onSelectionAnimationComplete))
        }.start()
    }
}
