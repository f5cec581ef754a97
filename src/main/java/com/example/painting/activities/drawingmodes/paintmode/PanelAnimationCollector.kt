/*
 * Reacts to each drawing-mode UI state in three steps: it slides the top panel in or out, sets the
 * gallery button's icon and visibility from the picture save state, then acts on the active user
 * event. The panel's direction is chosen from its current translationY, not from stored state, so
 * repeated states with the same flag start no new animation once the panel rests. A state that
 * arrives mid-animation is judged by the same checks against the in-between translation. Only
 * event 4 resets itself to idle through the view model, which then emits a new state back through
 * this collector.
 */
package com.example.painting.activities.drawingmodes.paintmode

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import animationcallbacks.AnimationCallbacks
import app.paintmode.ui.NavigateToGalleryTrigger
import com.YovoGames.paintinganimals.R
import drawing.ui.DrawingModeUiState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for [PaintModeViewModel.drawingModeUiState] that runs the top panel expand/collapse
 * animation, swaps the save icon and handles the active user event.
 */
internal class PanelAnimationCollector(
    private val activity: PaintModeActivity,
) : FlowCollector<DrawingModeUiState> {
    /**
     * The binding!! dereference throws if the binding is null when a state arrives.
     */
    override suspend fun emit(uiState: DrawingModeUiState) {
        val binding = activity.binding!!
        // Expanding returns the panel and stroke to translation 0, turns the arrow to 180 degrees
        // and scales the four buttons back to full size.
        if (uiState.isTopPanelExpanded) {
            // Skipped when the panel is already at 0, so an expanded state repeated while the
            // panel rests there does nothing.
            if (binding.topPanelLayout.translationY != 0f) {
                val slideDown = ObjectAnimator.ofFloat(binding.topPanelLayout, View.TRANSLATION_Y, 0f)
                    .apply { duration = PANEL_ANIM_DURATION }
                val strokeDown = ObjectAnimator.ofFloat(binding.strokeView, View.TRANSLATION_Y, 0f)
                    .apply { duration = PANEL_ANIM_DURATION }
                val rotate = ObjectAnimator.ofFloat(binding.arrowImage, View.ROTATION, 180f)
                    .apply { duration = PANEL_ANIM_DURATION }
                val showRTButton = ObjectAnimator.ofFloat(binding.topPanelButtonBack, View.SCALE_X, 1f)
                    .also { it.duration = PANEL_ANIM_DURATION }
                val showRTButtonY = ObjectAnimator.ofFloat(binding.topPanelButtonBack, View.SCALE_Y, 1f)
                    .also { it.duration = PANEL_ANIM_DURATION }
                val showMButton = ObjectAnimator.ofFloat(binding.topPanelButtonPaintRoller, View.SCALE_X, 1f)
                    .also { it.duration = PANEL_ANIM_DURATION }
                val showMButtonY = ObjectAnimator.ofFloat(binding.topPanelButtonPaintRoller, View.SCALE_Y, 1f)
                    .also { it.duration = PANEL_ANIM_DURATION }
                val showLButton = ObjectAnimator.ofFloat(binding.topPanelButtonGallery, View.SCALE_X, 1f)
                    .also { it.duration = PANEL_ANIM_DURATION }
                val showLButtonY = ObjectAnimator.ofFloat(binding.topPanelButtonGallery, View.SCALE_Y, 1f)
                    .also { it.duration = PANEL_ANIM_DURATION }
                val showBButton = ObjectAnimator.ofFloat(binding.topPanelButtonCloud, View.SCALE_X, 1f)
                    .also { it.duration = PANEL_ANIM_DURATION }
                val showBButtonY = ObjectAnimator.ofFloat(binding.topPanelButtonCloud, View.SCALE_Y, 1f)
                    .also { it.duration = PANEL_ANIM_DURATION }
                // All eleven animators play together for PANEL_ANIM_DURATION (300 ms), so panel,
                // stroke, arrow and buttons finish at the same moment.
                AnimatorSet().apply {
                    playTogether(slideDown, strokeDown, rotate,
                        showRTButton, showRTButtonY, showMButton, showMButtonY,
                        showLButton, showLButtonY, showBButton, showBButtonY)
                    start()
                }
            }
        } else {
            // Collapsing starts only from the exact expanded position of 0.
            if (binding.topPanelLayout.translationY == 0f) {
                // Layout params that carry no margins count as a margin of 0.
                val margin = (binding.strokeView.layoutParams
                    as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
                // Example: a 200 px panel with a 16 px stroke top margin gives -216, which moves
                // the panel fully above its resting place.
                val targetY = (-binding.topPanelLayout.height - margin).toFloat()
                // The panel and the stroke move to the same target, so they stay aligned while
                // they slide.
                val slideUp = ObjectAnimator.ofFloat(binding.topPanelLayout, View.TRANSLATION_Y, targetY)
                    .apply { duration = PANEL_ANIM_DURATION }
                val strokeUp = ObjectAnimator.ofFloat(binding.strokeView, View.TRANSLATION_Y, targetY)
                    .apply { duration = PANEL_ANIM_DURATION }
                val rotate = ObjectAnimator.ofFloat(binding.arrowImage, View.ROTATION, 0f)
                    .apply { duration = PANEL_ANIM_DURATION }
                // Scaling to 0 hides each button while it keeps its place in the layout, and
                // scaling back to 1 on expand restores it.
                val hideRTButton = ObjectAnimator.ofFloat(binding.topPanelButtonBack, View.SCALE_X, 0f)
                    .also { it.duration = PANEL_ANIM_DURATION }
                val hideRTButtonY = ObjectAnimator.ofFloat(binding.topPanelButtonBack, View.SCALE_Y, 0f)
                    .also { it.duration = PANEL_ANIM_DURATION }
                val hideMButton = ObjectAnimator.ofFloat(binding.topPanelButtonPaintRoller, View.SCALE_X, 0f)
                    .also { it.duration = PANEL_ANIM_DURATION }
                val hideMButtonY = ObjectAnimator.ofFloat(binding.topPanelButtonPaintRoller, View.SCALE_Y, 0f)
                    .also { it.duration = PANEL_ANIM_DURATION }
                val hideLButton = ObjectAnimator.ofFloat(binding.topPanelButtonGallery, View.SCALE_X, 0f)
                    .also { it.duration = PANEL_ANIM_DURATION }
                val hideLButtonY = ObjectAnimator.ofFloat(binding.topPanelButtonGallery, View.SCALE_Y, 0f)
                    .also { it.duration = PANEL_ANIM_DURATION }
                val hideBButton = ObjectAnimator.ofFloat(binding.topPanelButtonCloud, View.SCALE_X, 0f)
                    .also { it.duration = PANEL_ANIM_DURATION }
                val hideBButtonY = ObjectAnimator.ofFloat(binding.topPanelButtonCloud, View.SCALE_Y, 0f)
                    .also { it.duration = PANEL_ANIM_DURATION }
                AnimatorSet().apply {
                    playTogether(slideUp, strokeUp, rotate,
                        hideRTButton, hideRTButtonY, hideMButton, hideMButtonY,
                        hideLButton, hideLButtonY, hideBButton, hideBButtonY)
                    start()
                }
            }
        }

        // Save button icon and picture save state
        when (uiState.pictureSaveState) {
            // State 1: the button shows the save icon and is visible.
            1 -> {
                binding.topPanelButtonGalleryIcon.setImageResource(
                    R.drawable.draw_mode_top_panel_button_save_picture
                )
                binding.topPanelButtonGallery.visibility = View.VISIBLE
            }
            // State 2: INVISIBLE hides the button but keeps its space, so the panel layout does
            // not shift.
            2 -> {
                binding.topPanelButtonGallery.visibility = View.INVISIBLE
            }
            // State 3: the button goes back to the gallery icon and a notification is shown for
            // the picture id.
            3 -> {
                binding.topPanelButtonGalleryIcon.setImageResource(R.drawable.button_gallery_icon)
                binding.topPanelButtonGallery.visibility = View.VISIBLE
                activity.showPictureNotification(uiState.pictureId)
            }
        }

        // UserEvent — click animations, sounds, navigation
        when (uiState.activeUserEvent) {
            // 1 (idle) matches no action and is ignored. 2: back, after the progress was saved.
            2 -> {
                // Unlike event 4, this event is not reset to idle here.
                activity.playButtonClickAnimation()
            }
            // Event 3 plays a click animation on the gallery button; navigation is left to the
            // listener built from NavigateToGalleryTrigger.
            3 -> {
                val cAnim: Animation = AnimationUtils.loadAnimation(
                    activity.requireActivity(), R.anim.mainmenu_button_click_animation
                )
                cAnim.setAnimationListener(
                    AnimationCallbacks(NavigateToGalleryTrigger(activity))
                )
                // The animation runs on the gallery button itself, and this event is not reset to
                // idle here either.
                binding.topPanelButtonGallery.startAnimation(cAnim)
            }
            4 -> {
                // A touch of the field picks one of three sounds at random. A sound plays only when
                // sound is enabled and soundPlayer is not null.
                if (activity.isSoundEnabled()) activity.soundPlayer?.play(
                    arrayOf(
                        R.raw.paint_mode_drawing_field_touch_sound_1,
                        R.raw.paint_mode_drawing_field_touch_sound_2,
                        R.raw.paint_mode_drawing_field_touch_sound_3
                    ).random(),
                    0
                )
                // The event is handled whether or not a sound played.
                activity.paintModeViewModel.setIdleUserEvent()
            }
            else -> Unit
        }
    }
}
