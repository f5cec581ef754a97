/*
 * Starts the activity's long-running UI coroutines in a given scope: collectors for panel and
 * laser state, a renderer of painting field state, a skin theme applier and a seconds-in-mode
 * counter. Each child is launched separately, so they run side by side and stop when the scope is
 * cancelled. They read and write the activity's binding, view model, skins repository and its
 * paused and secondsInMode fields, so the binding must be set before these children run.
 */
package com.example.painting.activities.drawingmodes.obrenor

import android.graphics.PorterDuff
import android.util.TypedValue
import androidx.core.content.res.ResourcesCompat
import com.YovoGames.paintinganimals.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ObreNorChildLauncher(private val activity: ObreNorActivity) {

    /**
     * Each call launches a full new set of collectors and another timer, so a second call in the
     * same scope would make secondsInMode grow twice as fast.
     */
    fun launchChildren(scope: CoroutineScope) {
        // Each collect call suspends in its own child, so one collector never blocks the others.
        scope.launch { activity.collectToolPanelState() }
        scope.launch { activity.collectLaserSelection() }
        scope.launch { activity.collectLaserShapesSelection() }
        scope.launch { activity.collectBottomPanelVisibility() }
        scope.launch { activity.collectTopPanelState() }

        scope.launch {
            // Pushes every emitted state into the painting view and then redraws it.
            activity.obreNorViewModel.paintingFieldStateFlow.collect { state ->
                activity.binding!!.paintingFieldView.uiState = state

                // An empty object list means the picture was cleared, so the cached
                // finished-objects canvas is wiped with CLEAR mode (skipped if that canvas is
                // null) and the view's drawIndex and lastPictureCount restart at 0.
                if (state.pictureObjects.isEmpty()) {
                    activity.binding!!.paintingFieldView.finishedObjectsCanvas?.drawColor(0, PorterDuff.Mode.CLEAR)
                    activity.binding!!.paintingFieldView.drawIndex = 0
                    activity.binding!!.paintingFieldView.lastPictureCount = 0
                }
                activity.binding!!.paintingFieldView.invalidate()

                // The roller icon shows the colour the next tap would pick, using the same wrap
                // rule as ColorIndexCycleListener: with 3 options and index 2 selected, it shows
                // option 0. backgroundColorOptions must be non-empty, since index 0 is read even
                // for an empty list.
                val colorOptions = state.backgroundColorOptions
                val nextColorIndex =
                    if (state.selectedBackgroundColorOptionIndex < colorOptions.size - 1)
                        state.selectedBackgroundColorOptionIndex + 1
                    else 0
                val nextColorOption = colorOptions[nextColorIndex]
                activity.binding!!.topPanelButtonPaintRollerIcon.setImageResource(nextColorOption.uiIcon)
            }
        }

        scope.launch {
            // Skin styling is applied only if the skin changed in this session; the check runs
            // once at launch, so a change made later is not seen by this child.
            if (activity.skinsRepository.isSkinChangedInCurrentSession()) {
                activity.skinsRepository.selectedSkinFlow().collect { skin ->
                    val uiTheme = activity.resources.newTheme()
                    uiTheme.applyStyle(skin.themeId, true)

                    val typedValue = TypedValue()
                    // The resolved attribute's data is used directly as a colour int.
                    uiTheme.resolveAttribute(R.attr.topPanelBackgroundInGameMode, typedValue, true)
                    activity.binding!!.root.setBackgroundColor(typedValue.data)

                    activity.binding!!.topPanelLayoutBackground.setImageDrawable(
                        ResourcesCompat.getDrawable(activity.resources, R.drawable.top_panel_background_in_game_mode, uiTheme)
                    )
                    // One drawable instance is shared by all four top panel buttons.
                    val topPanelButtonBackground = ResourcesCompat.getDrawable(activity.resources, R.drawable.top_panel_button_frame, uiTheme)
                    activity.binding!!.topPanelButtonBack.background = topPanelButtonBackground
                    activity.binding!!.topPanelButtonPaintRoller.background = topPanelButtonBackground
                    activity.binding!!.topPanelButtonCloud.background = topPanelButtonBackground
                    activity.binding!!.topPanelButtonGallery.background = topPanelButtonBackground

                    activity.binding!!.toolSelectionPanelLayout.background =
                        ResourcesCompat.getDrawable(activity.resources, R.drawable.draw_mode_bottom_panel_background, uiTheme)
                    activity.binding!!.toolSelectionPanelLayoutDivider.setImageDrawable(
                        ResourcesCompat.getDrawable(activity.resources, R.drawable.draw_mode_bottom_panel_line, uiTheme)
                    )

                    // Resolves the same attribute again into the reused TypedValue, so the tool
                    // type panel gets the same colour as the root.
                    uiTheme.resolveAttribute(R.attr.topPanelBackgroundInGameMode, typedValue, true)
                    activity.binding!!.toolTypeSelectionPanelLayout.setBackgroundColor(typedValue.data)

                    // A separate drawable is loaded for the two tool type buttons instead of
                    // reusing the top panel one.
                    val toolButtonBackground = ResourcesCompat.getDrawable(activity.resources, R.drawable.top_panel_button_frame, uiTheme)
                    activity.binding!!.toolTypeSelectionPanelButtonLaserShapes.background = toolButtonBackground
                    activity.binding!!.toolTypeSelectionPanelButtonLaser.background = toolButtonBackground
                }
            }
        }

        scope.launch {
            // Counts one tick per second while the activity is not paused, starting after the
            // first second and looping until the scope is cancelled.
            delay(1000)
            while (true) {
                // A paused second is skipped, not counted later, so the total grows only during
                // unpaused time.
                if (!activity.paused) {
                    activity.secondsInMode += 1
                }
                delay(1000)
            }
        }
    }
}
