/*
 * Feeds a one-page RecyclerView that shows the fireworks selection panel. On each bind it compares
 * every button's current bottom margin with the holder's two margins and animates only the buttons
 * whose position disagrees with the selection in uiState. Each finished animation is reported back
 * to that state. Click listeners are then rebuilt for each button. Animations are plain
 * ValueAnimators whose frames go to ViewMarginAnimatorListener, and whose end goes to
 * CallbackAnimatorListener.
 */
package fireworks.ui

import android.content.res.Resources
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageButton

import androidx.recyclerview.widget.RecyclerView

import animationcallbacks.PictureUtils

import app.obrenor.ui.ToolsPanelClickListener
import app.obrenor.ui.ViewMarginAnimatorListener

import app.painting.drawing.ToolViewHolder

import com.YovoGames.paintinganimals.R

import fireworks.FireworksModeFireworksSelectionPanelUIState as FireworksSelectionPanelState
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

class FireworksSelectionAdapter(
    resources: Resources,
    val onAction: () -> Unit,
    fireworksModeFireworksSelectionPanelUIState: FireworksSelectionPanelState,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var uiState: FireworksSelectionPanelState = fireworksModeFireworksSelectionPanelUIState

    /**
     * Read once at construction, in milliseconds, as ValueAnimator durations are.
     */
    private val animationDuration =
        resources.getInteger(R.integer.tools_selection_animation_duration).toLong()

    override fun getItemCount() = 1

    /**
     * Position 0 maps to view type 1, the only type onCreateViewHolder builds; any other position
     * throws.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> 1
            else -> throw IllegalArgumentException("Unknown tools selection view.")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val toolViewHolder = holder as ToolViewHolder
        // Throws for any position other than 0.
        getItemViewType(position)
        // Copied once so that completion callbacks and click listeners keep the state of this bind
        // even if uiState is replaced later.
        val state = uiState

        // The holder's buttons must have at least as many entries as state.tools, or indexing
        // throws.
        for (i in state.tools.indices) {
            if (state.tools[i].isSelected) {
                val button = toolViewHolder.buttons[i]
                // A button without margin params counts as margin 0.
                val bottomMargin = (button.layoutParams as? ViewGroup.MarginLayoutParams)
                    ?.bottomMargin ?: 0

                // Animates only from the exact resting margin, so rebinding neither restarts a
                // running animation nor replays a finished one. For example, with margins 16 and
                // -40, a selected button at 16 moves to -40, while one at -40 or at -12 mid-flight
                // is left alone.
                if (bottomMargin == toolViewHolder.unselectedBottomMargin) {
                    animateMargin(
                        target = button,
                        from = toolViewHolder.unselectedBottomMargin,
                        to = toolViewHolder.selectedBottomMargin
                    ) {
                        // Each animated button reports separately, so a change that moves two
                        // buttons, one up and one down, calls this twice.
                        state.onSelectionAnimationComplete()
                    }
                }
            } else {
                val button = toolViewHolder.buttons[i]
                val bottomMargin = (button.layoutParams as? ViewGroup.MarginLayoutParams)
                    ?.bottomMargin ?: 0

                if (bottomMargin == toolViewHolder.selectedBottomMargin) {
                    animateMargin(
                        target = button,
                        from = toolViewHolder.selectedBottomMargin,
                        to = toolViewHolder.unselectedBottomMargin
                    ) {
                        state.onSelectionAnimationComplete()
                    }
                }
            }

            // A new listener is set on every bind, capturing this bind's state and the button
            // index.
            toolViewHolder.buttons[i].setOnClickListener(
                ToolsPanelClickListener(this, state, i, 1)
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        LayoutInflater.from(parent.context).run {
            PictureUtils.disableClipChildren(parent)

            // Only type 1 is built; any other type throws.
            when (viewType) {
                1 -> FireworksItemViewHolder(
                    inflate(
                        /* resource = */ R.layout.fireworks_mode_fireworks_selection_view_pager_item,
                        /* root = */ parent,
                        /* attachToRoot = */ false
                    )
                )

                else -> throw UninitializedPropertyAccessException("lateinit property viewHolder has not been initialized")
            }
        }

    /**
     * Animates an integer from one value to another over animationDuration with fast-out-slow-in
     * easing and passes each frame to ViewMarginAnimatorListener for the target. The animator is
     * not kept, so it cannot be cancelled from here, and onAnimationEnd also runs after a cancel.
     */
    private fun animateMargin(target: ImageButton, from: Int, to: Int, onAnimationEnd: () -> Unit) {
        ValueAnimator.ofInt(from, to).apply {
            duration = this@FireworksSelectionAdapter.animationDuration
            interpolator = FastOutSlowInInterpolator()
            addUpdateListener(ViewMarginAnimatorListener(target, 0))
            addListener(CallbackAnimatorListener(onAnimationEnd))
        }.start()
    }
}
