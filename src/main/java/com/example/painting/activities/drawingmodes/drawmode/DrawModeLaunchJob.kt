/*
 * Starts the background work of the draw mode screen as child coroutines of a scope the caller
 * supplies. Most jobs are handed the activity and invoked directly, one feeds canvas state into
 * DrawModePaintingUpdater, one re-themes the panels on skin changes, and one counts play time. The
 * jobs run side by side and end only with the scope. Every job reaches into the activity's binding
 * or view model, so the scope should not outlive the activity's views.
 */
package com.example.painting.activities.drawingmodes.drawmode

import android.content.res.ColorStateList
import android.util.TypedValue
import androidx.core.content.res.ResourcesCompat
import com.YovoGames.paintinganimals.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.editor.state.Skin

class DrawModeLaunchJob(private val activity: DrawModeActivity) {
    /**
     * Launching does not suspend, so this returns as soon as the nine coroutines are scheduled,
     * without waiting for any of them.
     */
    suspend fun run(scope: CoroutineScope) {
        scope.launch {
            CollectPanelStateJob(activity)()
        }
        scope.launch {
            CollectPencilsPanelJob(activity)()
        }
        scope.launch {
            CollectBrushesPanelJob(activity)()
        }
        scope.launch {
            CollectStickersPanelJob(activity)()
        }
        scope.launch {
            CollectSubPanelVisibilityJob(activity)()
        }
        scope.launch {
            CollectDrawModeStateJob(activity).invokeSuspend()
        }
        scope.launch {
            // Each canvas state value is handed to DrawModePaintingUpdater one at a time on this
            // coroutine.
            activity.drawModeViewModel.canvasState.collect(
                DrawModePaintingUpdater(activity)
            )
        }
        scope.launch {
            // The session check runs once, when the job starts: if no skin change has happened
            // yet, no skin collector runs for this launch, even if the skin changes later.
            if (activity.skinsRepository.isSkinChangedInCurrentSession()) {
                // Re-themes the panels whenever the selected skin changes
                activity.skinsRepository.selectedSkinFlow().collect(object : FlowCollector<Skin> {
                    override suspend fun emit(value: Skin) {
                        // A new, empty theme from the activity's resources takes the skin's style,
                        // and every attribute and drawable below is resolved against it rather
                        // than against the activity's own theme.
                        val skinTheme = activity.resources.newTheme().apply {
                            applyStyle(value.themeId, true)
                        }
                        // One TypedValue serves all three attribute lookups, and each
                        // resolveAttribute call overwrites it, so its data must be read before the
                        // next lookup.
                        val colorValue = TypedValue()
                        skinTheme.resolveAttribute(
                            R.attr.topPanelBackgroundInGameMode,
                            colorValue,
                            true
                        )
                        activity.binding!!.topPanelLayout.setBackgroundColor(colorValue.data)
                        val topPanelBgDrawable = ResourcesCompat.getDrawable(
                            activity.resources, R.drawable.top_panel_background_in_game_mode, skinTheme)
                        activity.binding!!.topPanelLayoutBackground.setImageDrawable(topPanelBgDrawable)
                        // This single drawable instance becomes the background of all four
                        // top-panel buttons.
                        val buttonFrameDrawable = ResourcesCompat.getDrawable(
                            activity.resources, R.drawable.top_panel_button_frame, skinTheme)
                        activity.binding!!.topPanelButtonBack.background = buttonFrameDrawable
                        activity.binding!!.topPanelButtonGallery.background = buttonFrameDrawable
                        activity.binding!!.topPanelButtonPaintRoller.background = buttonFrameDrawable
                        activity.binding!!.topPanelButtonCloud.background = buttonFrameDrawable
                        val arrowDrawable = ResourcesCompat.getDrawable(
                            activity.resources, R.drawable.stroke_top_panel_arrow, skinTheme)
                        activity.binding!!.strokeView.background = arrowDrawable
                        // The outline color lands in colorValue and tints the arrow icon through a
                        // single-color state list.
                        skinTheme.resolveAttribute(R.attr.topPanelOutline, colorValue, true)
                        val iconTint = ColorStateList.valueOf(colorValue.data)
                        activity.binding!!.arrowImage.imageTintList = iconTint
                        val bottomPanelBgDrawable = ResourcesCompat.getDrawable(
                            activity.resources, R.drawable.draw_mode_bottom_panel_background, skinTheme)
                        activity.binding!!.toolSelectionPanelLayout.background = bottomPanelBgDrawable
                        val bottomPanelLineDrawable = ResourcesCompat.getDrawable(
                            activity.resources, R.drawable.draw_mode_bottom_panel_line, skinTheme)
                        activity.binding!!.toolSelectionPanelLayoutDivider.setImageDrawable(bottomPanelLineDrawable)
                        // The in-game top panel background color is resolved again because the
                        // outline lookup overwrote colorValue.
                        skinTheme.resolveAttribute(R.attr.topPanelBackgroundInGameMode, colorValue, true)
                        activity.binding!!.toolTypeSelectionPanelLayout.setBackgroundColor(colorValue.data)
                        // The tool type buttons get their own loaded frame drawable rather than
                        // the instance shared by the top panel buttons.
                        val secButtonFrameDrawable = ResourcesCompat.getDrawable(
                            activity.resources, R.drawable.top_panel_button_frame, skinTheme)
                        activity.binding!!.toolTypeSelectionPanelButtonShape.background = secButtonFrameDrawable
                        activity.binding!!.toolTypeSelectionPanelButtonPencil.background = secButtonFrameDrawable
                        activity.binding!!.toolTypeSelectionPanelButtonBrush.background = secButtonFrameDrawable
                    }
                })
            }
        }
        scope.launch {
            // Counts whole seconds of play while the screen is not stopped. The loop ends only when
            // the scope is cancelled.
            while (true) {
                // The wait comes before the check, so the first increment happens a second after
                // launch; if the screen is stopped for two of five ticks, gameModeDuration grows
                // by three.
                delay(1000L)
                // isStopped is read only at each tick, so a stop and resume that both fall between
                // two ticks go unnoticed.
                if (!activity.isStopped) {
                    activity.gameModeDuration++
                }
            }
        }
    }
}
