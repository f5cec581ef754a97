package com.example.painting.activities.drawingmodes.obrenor

import android.view.View
import android.view.animation.AnimationUtils
import com.YovoGames.paintinganimals.R
import animationcallbacks.AnimationCallbacks
import app.obrenor.ui.OpenGalleryAnimationAction
import drawing.ui.DrawingModeUiState
import kotlinx.coroutines.flow.FlowCollector

class TopPanelStateCollector(private val activity: ObreNorActivity
) : FlowCollector<DrawingModeUiState> {
    override suspend fun emit(state: DrawingModeUiState) {
        // Save codes: 1 idle, 2 saving, 3 saved. Only saving changes the button's visibility here.
        when (state.pictureSaveState) {
            1 -> {
                activity.binding!!.topPanelButtonGalleryIcon
                    .setImageResource(R.drawable.draw_mode_top_panel_button_save_picture)
            }
            2 -> {
                activity.binding!!.topPanelButtonGallery.visibility = View.INVISIBLE
            }
            3 -> {
                activity.binding!!.topPanelButtonGalleryIcon
                    .setImageResource(R.drawable.button_gallery_icon)
            }
        }

        // The user event is handled after the save state, on each emitted state. Event codes: 1
        // none, 2 back, 3 open gallery, 4 drawing.
        when (state.activeUserEvent) {
            // A drawing touch is let through, so the next event can be raised.
            4 -> { activity.obreNorViewModel.setIdleEvent() }
            // Plays the click animation first. The gallery opens from its end callback, not here.
            3 -> {
                val animation = AnimationUtils.loadAnimation(
                    activity.requireActivity(),
                    R.anim.mainmenu_button_click_animation
                )
                animation.setAnimationListener(
                    AnimationCallbacks(
                        onEnd = OpenGalleryAnimationAction(activity)
                    )
                )
                activity.binding!!.topPanelButtonGallery.startAnimation(animation)
            }
            2 -> {
                // Animates the back button, then lets the next event through.
                ObreNorActivity.animateBackButtonClick(activity)
                activity.obreNorViewModel.setIdleEvent()
            }
            else -> {
            }
        }
    }
}
