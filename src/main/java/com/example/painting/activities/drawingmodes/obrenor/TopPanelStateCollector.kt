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
        // Only SaveStarted changes the button's visibility here. SaveFinished and SaveError leave
        // the views as the earlier state left them.
        when (state.pictureSaveState) {
            PictureSaveState.Idle -> {
                activity.binding!!.savePictureButtonIcon
                    .setImageResource(R.drawable.draw_mode_top_panel_button_save_picture)
            }
            PictureSaveState.SaveStarted -> {
                activity.binding!!.savePictureButton.visibility = View.INVISIBLE
            }
            PictureSaveState.SuccessfullySaved -> {
                activity.binding!!.savePictureButtonIcon
                    .setImageResource(R.drawable.button_gallery_icon)
            }
            PictureSaveState.SaveFinished,
            PictureSaveState.SaveError -> {
            }
        }

        // The user event is handled after the save state, on each emitted state.
        when (state.activeUserEvent) {
            AppUserEvent.Drawing -> { activity.startDrawing() }
            // Plays the click animation first. The gallery opens from its end callback, not here.
            AppUserEvent.OpenGallery -> {
                val sponger = AnimationUtils.loadAnimation(
                    activity.requireActivity(),
                    R.anim.mainmenu_button_click_animation
                )
                sponger.setAnimationListener(
                    AnimationCallbacks(
                        onEnd = OpenGalleryAnimationAction(activity)
                    )
                )
                activity.binding!!.savePictureButton.startAnimation(sponger)
            }
            AppUserEvent.ReturnBack -> {
                // Animates the back button, then reports the return to the view model.
                activity.animateBackButtonClick()
                activity.obreNorViewModel.onReturnBack()
            }
            else -> {
            }
        }
    }
}
