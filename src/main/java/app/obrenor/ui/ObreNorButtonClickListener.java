/*
 * Routes a click to one of two handlers chosen by the buttonType fixed at construction. Value 0
 * plays the click sound and animates the back button with a SlideAnimationEndListener attached.
 * Any other value picks a sound from the current pictureSaveState and animates the gallery button
 * with a SaveOrOpenGalleryAction attached. In both handlers the follow-up object is handed to the
 * animation through AnimationCallbacks, not run directly.
 */
package app.obrenor.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import animationcallbacks.AnimationCallbacks;
import animationcallbacks.SoundPlayer;
import com.YovoGames.paintinganimals.R;
import com.example.painting.activities.drawingmodes.obrenor.ObreNorActivity;
import com.example.painting.activities.drawingmodes.obrenor.SlideAnimationEndListener;
import com.example.painting.activities.drawingmodes.obrenor.SaveOrOpenGalleryAction;
import drawing.ui.DrawingModeUIState;

/**
 * Shared by two buttons. Index 0 drives the top panel button, and any other buttonType drives the
 * action button.
 */
public final class ObreNorButtonClickListener implements View.OnClickListener {


	public final int buttonType;
	public final ObreNorActivity activity;

	public ObreNorButtonClickListener(
			ObreNorActivity activity,
			int buttonType
	) {
		this.buttonType = buttonType;
		this.activity = activity;
	}


	@Override
	public final void onClick(View view) {
		switch (buttonType) {
			case 0 -> {
				backButtonClickCallback(activity);
			}
			default -> {
				galleryButtonClickCallback(activity);
			}
		}
	}

	private static void backButtonClickCallback(ObreNorActivity activity) {

		activity.playButtonClickSound();

		Animation animation = AnimationUtils.loadAnimation(
				activity.requireActivity(),
				R.anim.mainmenu_button_click_animation
		);

		animation.setAnimationListener(
				new AnimationCallbacks(
						new SlideAnimationEndListener(
								activity
						)
				)
		);

		activity.binding.topPanelButtonBack.startAnimation(
				animation
		);

	}

	private static void galleryButtonClickCallback(ObreNorActivity activity) {
		// The save state is read from the flow at click time. A value of 1 gives the save sound, 3
		// gives the normal click sound, and any other value plays no sound.
		if (((DrawingModeUIState)
				activity.getObreNorViewModel().getDrawModeStateFlow().getValue()
		).pictureSaveState == 1) {
			if (
					activity.isSoundEnabled()
			) {
				// With sound enabled but no player, the click stays silent and the animation still
				// runs.
				SoundPlayer soundPlayer = activity.soundPlayer;
				if (soundPlayer != null) {
					soundPlayer.play(
							R.raw.save_picture_button_click_sound,
							0
					);
				}
			}
		}
		else if (
				((DrawingModeUIState)
						activity.getObreNorViewModel().getDrawModeStateFlow().getValue()
				).pictureSaveState == 3
		) {
			activity.playButtonClickSound();
		}

		// The animation and its SaveOrOpenGalleryAction run whatever the save state is.
		Animation animation = AnimationUtils.loadAnimation(
				activity.requireActivity(),
				R.anim.mainmenu_button_click_animation
		);

		animation.setAnimationListener(
				new AnimationCallbacks(
						new SaveOrOpenGalleryAction(
								activity
						)
				)
		);

		activity.binding.topPanelButtonGallery.startAnimation(
				animation
		);
	}


}
