/*
 * Turns each drawing-mode UI state into view changes on the activity's binding. Every emission is
 * handled in three independent steps. First, the top panel slides in or out with a 300 ms
 * animation set. Next, the gallery button's icon and visibility follow the picture save state.
 * Last, the animation tied to the active user event is played. State values that no branch names
 * leave the views as they are.
 */
package com.example.painting.activities.drawingmodes.drawmode

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import animationcallbacks.AnimationCallbacks
import com.YovoGames.paintinganimals.R
import drawing.ui.DrawingModeUiState
import kotlinx.coroutines.flow.FlowCollector
import app.drawing.GalleryAnimationEndAction

class DrawModeStateCollector(private val activity: DrawModeActivity) : FlowCollector<DrawingModeUiState> {

    override suspend fun emit(value: DrawingModeUiState) {
        // Flow collection calls emit sequentially, so each state is fully handled before the next
        // one.
        handleState(value)
    }

    private suspend fun handleState(state: DrawingModeUiState) {
        val binding = activity.binding

        // The panel's translationY acts as its position flag, where 0 means shown. Expanding runs
        // only when the panel is away from 0, and collapsing only when it sits at 0, so repeated
        // states with the same flag start no new animation.
        when (state.isTopPanelExpanded) {
            true -> if (binding!!.topPanelLayout.translationY != 0f) run {
                // The panel and the stroke view return to 0, the arrow turns to 180 degrees and
                // the four buttons grow back to full size, all together over 300 ms.
                val animatorSet = AnimatorSet()
                val animatorTopPanelY = ObjectAnimator.ofFloat(activity.binding!!.topPanelLayout, View.TRANSLATION_Y, 0f).apply { duration = 300 }
                val animatorStrokeViewY = ObjectAnimator.ofFloat(activity.binding!!.strokeView, View.TRANSLATION_Y, 0f).apply { duration = 300 }
                val animatorArrowRotation = ObjectAnimator.ofFloat(activity.binding!!.arrowImage, View.ROTATION, 180f).apply { duration = 300 }
                val animatorBtn0ScaleX = ObjectAnimator.ofFloat(activity.binding!!.topPanelButtonBack, View.SCALE_X, 1f).apply { duration = 300 }
                val animatorBtn0ScaleY = ObjectAnimator.ofFloat(activity.binding!!.topPanelButtonBack, View.SCALE_Y, 1f).apply { duration = 300 }
                val animatorBtn1ScaleX = ObjectAnimator.ofFloat(activity.binding!!.topPanelButtonPaintRoller, View.SCALE_X, 1f).apply { duration = 300 }
                val animatorBtn1ScaleY = ObjectAnimator.ofFloat(activity.binding!!.topPanelButtonPaintRoller, View.SCALE_Y, 1f).apply { duration = 300 }
                val animatorBtn2ScaleX = ObjectAnimator.ofFloat(activity.binding!!.topPanelButtonGallery, View.SCALE_X, 1f).apply { duration = 300 }
                val animatorBtn2ScaleY = ObjectAnimator.ofFloat(activity.binding!!.topPanelButtonGallery, View.SCALE_Y, 1f).apply { duration = 300 }
                val animatorBtn3ScaleX = ObjectAnimator.ofFloat(activity.binding!!.topPanelButtonCloud, View.SCALE_X, 1f).apply { duration = 300 }
                val animatorBtn3ScaleY = ObjectAnimator.ofFloat(activity.binding!!.topPanelButtonCloud, View.SCALE_Y, 1f).apply { duration = 300 }
                animatorSet.playTogether(
                    animatorTopPanelY,
                    animatorStrokeViewY,
                    animatorArrowRotation,
                    animatorBtn0ScaleX, animatorBtn0ScaleY, animatorBtn1ScaleX,
                    animatorBtn1ScaleY, animatorBtn2ScaleX, animatorBtn2ScaleY,
                    animatorBtn3ScaleX, animatorBtn3ScaleY
                )
                animatorSet.start()
            }
            false -> {
                if (binding!!.topPanelLayout.translationY == 0f) {
                    // Example: a 120 px panel and a stroke view with a 16 px top margin give a
                    // target of -136; without margin layout params the margin counts as 0.
                    val topPanelHeight = activity.binding!!.topPanelLayout.height
                    // Slide the panel and the stroke view up by the panel height plus the stroke view's top margin
                    val topPanelTranslationY =
                        -topPanelHeight - ((activity.binding!!.strokeView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)
                    val animatorSet = AnimatorSet()
                    val animatorTopPanelY = ObjectAnimator.ofFloat(activity.binding!!.topPanelLayout, View.TRANSLATION_Y, topPanelTranslationY.toFloat()).apply { duration = 300 }
                    val animatorStrokeViewY = ObjectAnimator.ofFloat(activity.binding!!.strokeView, View.TRANSLATION_Y, topPanelTranslationY.toFloat()).apply { duration = 300 }
                    // This reverses the expand set: the arrow goes back to 0 degrees and the
                    // buttons scale to 0, so they vanish while the panel moves up.
                    val animatorArrowRotation = ObjectAnimator.ofFloat(activity.binding!!.arrowImage, View.ROTATION, 0f).apply { duration = 300 }
                    val animatorBtn0ScaleX = ObjectAnimator.ofFloat(activity.binding!!.topPanelButtonBack, View.SCALE_X, 0f).apply { duration = 300 }
                    val animatorBtn0ScaleY = ObjectAnimator.ofFloat(activity.binding!!.topPanelButtonBack, View.SCALE_Y, 0f).apply { duration = 300 }
                    val animatorBtn1ScaleX = ObjectAnimator.ofFloat(activity.binding!!.topPanelButtonPaintRoller, View.SCALE_X, 0f).apply { duration = 300 }
                    val animatorBtn1ScaleY = ObjectAnimator.ofFloat(activity.binding!!.topPanelButtonPaintRoller, View.SCALE_Y, 0f).apply { duration = 300 }
                    val animatorBtn2ScaleX = ObjectAnimator.ofFloat(activity.binding!!.topPanelButtonGallery, View.SCALE_X, 0f).apply { duration = 300 }
                    val animatorBtn2ScaleY = ObjectAnimator.ofFloat(activity.binding!!.topPanelButtonGallery, View.SCALE_Y, 0f).apply { duration = 300 }
                    val animatorBtn3ScaleX = ObjectAnimator.ofFloat(activity.binding!!.topPanelButtonCloud, View.SCALE_X, 0f).apply { duration = 300 }
                    val animatorBtn3ScaleY = ObjectAnimator.ofFloat(activity.binding!!.topPanelButtonCloud, View.SCALE_Y, 0f).apply { duration = 300 }
                    animatorSet.playTogether(
                        animatorTopPanelY,
                        animatorStrokeViewY,
                        animatorArrowRotation,
                        animatorBtn0ScaleX, animatorBtn0ScaleY, animatorBtn1ScaleX,
                        animatorBtn1ScaleY, animatorBtn2ScaleX, animatorBtn2ScaleY,
                        animatorBtn3ScaleX, animatorBtn3ScaleY
                    )
                    animatorSet.start()
                }
            }
        }

        // Values other than 1, 2 and 3 leave the gallery button unchanged.
        when (state.pictureSaveState) {
            1 -> {
                // The icon changes, and the button that saving hid shows again.
                activity.binding!!.topPanelButtonGalleryIcon.setImageResource(
                    R.drawable.draw_mode_top_panel_button_save_picture
                )
                activity.binding!!.topPanelButtonGallery.visibility = View.VISIBLE
            }
            2 -> {
                // INVISIBLE keeps the button's layout space, so the panel does not reflow while it
                // is hidden.
                activity.binding!!.topPanelButtonGallery.visibility = View.INVISIBLE
            }
            3 -> {
                activity.binding!!.topPanelButtonGalleryIcon.setImageResource(
                    R.drawable.button_gallery_icon
                )
                activity.binding!!.topPanelButtonGallery.visibility = View.VISIBLE
                // The reminder is scheduled each time a state with the gallery button is handled,
                // not only on the first.
                activity.scheduleDrawReminder(state.pictureId)
            }
        }

        // Only event 4 is reset here through the view model; events 2 and 3 play their animation
        // again on every emitted state that still carries them.
        when (state.activeUserEvent) {
            1 -> {}
            2 -> {
                activity.playButtonClickAnimation()
            }
            3 -> {
                // The listener wraps GalleryAnimationEndAction for the activity, so the gallery
                // step is tied to this animation's callbacks rather than run here directly.
                val clickAnimation =
                    AnimationUtils.loadAnimation(
                        activity.requireActivity(),
                        R.anim.mainmenu_button_click_animation
                    )
                clickAnimation.setAnimationListener(AnimationCallbacks(GalleryAnimationEndAction(activity)))
                activity.binding!!.topPanelButtonGallery.startAnimation(clickAnimation)
            }
            4 -> {
                activity.playRocketAnimation()
                // The reset is requested right after starting the rocket animation, without
                // waiting for it to finish.
                activity.drawModeViewModel.resetUserEvent()
            }
        }

    }
}
