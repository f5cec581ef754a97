/*
 * Supplies two fixed pages to a RecyclerView: position 0 shows stickersState in a
 * ShapesSelectionViewHolder, and position 1 shows tubesState in a PaintTubesViewHolder. Binding
 * compares each tool button's bottom margin with whether its tool is selected. It animates
 * mismatched buttons between the holder's unselected and selected margins, and calls the state's
 * onSelectionAnimationComplete when each animation ends. stickersState and tubesState are public
 * vars that are read only during binding, so a replaced state appears only after its position is
 * rebound.
 */
package app.paintmode.ui

import android.animation.ValueAnimator
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.recyclerview.widget.RecyclerView
import animationcallbacks.PictureUtils
import app.drawing.ShapesSelectionViewHolder
import app.drawmode.state.StickersSelectionPanelState
import app.obrenor.ui.ToolsPanelClickListener
import app.obrenor.ui.ViewMarginAnimatorListener
import app.painting.drawing.ToolViewHolder
import com.YovoGames.paintinganimals.R
import androidx.interpolator.view.animation.FastOutSlowInInterpolator as MarginInterpolator
import paintmode.ui.PaintModeTubesSelectionPanelUIState as TubesSelectionPanelUiState

class ToolsSelectionAdapter(
    resources: Resources,
    @JvmField val listener: () -> Unit,
    drawModeStickersSelectionPanelUIState: StickersSelectionPanelState,
    paintModeTubesSelectionPanelUIState: TubesSelectionPanelUiState,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private companion object {

        const val shapesSelectionViewType = 1
        const val tubesSelectionViewType = 2
        const val adapterSize = 2
        const val noMargin = 0
    }

    /**
     * Read once at construction and used for both directions of every margin animation.
     */
    private val animationDuration =
        resources.getInteger(R.integer.tools_selection_animation_duration).toLong()

    var stickersState = drawModeStickersSelectionPanelUIState
    var tubesState = paintModeTubesSelectionPanelUIState

    /**
     * Always two pages; getItemViewType throws IllegalArgumentException for any position other
     * than 0 or 1.
     */
    override fun getItemCount() = adapterSize

    override fun getItemViewType(position: Int) =
        when (position) {
            0 -> shapesSelectionViewType
            1 -> tubesSelectionViewType
            else -> throw IllegalArgumentException("Unknown tools selection view.")
        }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        PictureUtils.disableClipChildren(parent)

        return when (viewType) {
            shapesSelectionViewType -> {
                val shapesSelectionViewHolderView =
                    layoutInflater.inflate(
                        R.layout.draw_mode_shapes_selection_view_pager_item,
                        parent,
                        false,
                    )

                ShapesSelectionViewHolder(shapesSelectionViewHolderView)
            }

            tubesSelectionViewType -> {
                val tubesSelectionViewHolderView =
                    layoutInflater.inflate(
                        R.layout.paint_mode_tubes_selection_view_pager_item,
                        parent,
                        false,
                    )

                PaintTubesViewHolder(tubesSelectionViewHolderView)
            }

            else -> throw UninitializedPropertyAccessException(
                "lateinit property viewHolder has not been initialized"
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Throws ClassCastException if a holder is not a ToolViewHolder; the buttons and both
        // margins are read from it.
        val toolsSelectionViewHolder = holder as ToolViewHolder
        val itemViewType = getItemViewType(position)
        // Both states are used through tools and onSelectionAnimationComplete, so their common
        // type must provide these members.
        val uiState =
            when (itemViewType) {
                shapesSelectionViewType -> stickersState
                tubesSelectionViewType -> tubesState
                else -> throw NullPointerException("Incorrect tools selection view type.")
            }

        // Buttons whose bottom margin does not match their selection state are animated to the other margin.
        for (buttonIndex in uiState.tools.indices) {
            // Selectable tools animate from the unselectedBottomMargin margin to the selectedBottomMargin margin, and the
            // others animate back. A button already at its target margin is left alone.
            if (uiState.tools[buttonIndex].isSelected) {
                // Layout params that are not margin params count as noMargin, so such a button is
                // animated when unselectedBottomMargin is 0.
                val currentMarginBottom =
                    (toolsSelectionViewHolder
                        .buttons[buttonIndex].layoutParams as? ViewGroup.MarginLayoutParams)
                        ?.bottomMargin ?: noMargin

                // With unselectedBottomMargin 0 and selectedBottomMargin 24, a selected button at
                // 0 animates from 0 to 24; a button at 24, or at any other value, is left
                // unchanged.
                if (currentMarginBottom == toolsSelectionViewHolder.unselectedBottomMargin)
                    animateButtonMargin(
                        toolsSelectionViewHolder.buttons[buttonIndex],
                        toolsSelectionViewHolder.unselectedBottomMargin,
                        toolsSelectionViewHolder.selectedBottomMargin,
                    ) {
                        // Runs once per animated button, so two buttons changing at once call it
                        // twice.
                        uiState.onSelectionAnimationComplete()
                    }
            } else {
                val currentMarginBottom =
                    (toolsSelectionViewHolder
                        .buttons[buttonIndex].layoutParams as? ViewGroup.MarginLayoutParams)
                        ?.bottomMargin ?: noMargin

                if (currentMarginBottom == toolsSelectionViewHolder.selectedBottomMargin) {
                    animateButtonMargin(
                        toolsSelectionViewHolder.buttons[buttonIndex],
                        toolsSelectionViewHolder.selectedBottomMargin,
                        toolsSelectionViewHolder.unselectedBottomMargin,
                    ) {
                        uiState.onSelectionAnimationComplete()
                    }
                }
            }

            // Set on every bind, so the listener holds the uiState object that was current at that
            // bind, along with the button index.
            toolsSelectionViewHolder.buttons[buttonIndex]
                .setOnClickListener(
                    ToolsPanelClickListener(this, uiState, buttonIndex, 3)
                )
        }
    }

    /**
     * Animates an Int from fromMargin to toMargin over animationDuration with fast-out-slow-in
     * easing. ViewMarginAnimatorListener receives each value, and ActionAnimatorListener runs
     * onAnimationEnd when the animator ends. The animator starts immediately and is not kept.
     */
    private fun animateButtonMargin(
        view: ImageButton,
        fromMargin: Int,
        toMargin: Int,
        onAnimationEnd: () -> Unit,
    ) {
        ValueAnimator
            .ofInt(fromMargin, toMargin)
            .apply {
                duration = animationDuration
                interpolator = MarginInterpolator()
                addUpdateListener(ViewMarginAnimatorListener(view, 1))
                addListener(ActionAnimatorListener(onAnimationEnd))
            }.also {
                it.start()
            }
    }
}
