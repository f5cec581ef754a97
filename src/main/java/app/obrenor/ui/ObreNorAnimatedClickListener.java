package app.obrenor.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import animationcallbacks.AnimationCallbacks;
import com.YovoGames.paintinganimals.R;
import com.example.painting.activities.drawingmodes.obrenor.ObreNorActivity;
import com.example.painting.activities.drawingmodes.obrenor.SubPanelHideCallback;
import com.example.painting.activities.drawingmodes.obrenor.ColorIndexCycleListener;

/*
Listener for buttons with 1 animation
 */

public final class ObreNorAnimatedClickListener implements View.OnClickListener {


	public final int buttonType;
	public final ObreNorActivity activity;

	public ObreNorAnimatedClickListener(
			ObreNorActivity activity,
			int buttonType
	) {
		this.buttonType = buttonType;
		this.activity = activity;
	}


	@Override
	public final void onClick(View view) {
		// Index 0 animates the color cycle button with the top panel sound. Any other buttonType
		// animates the show button with the regular click sound.
		switch (buttonType) {
			case 0 -> {
				topPanelButtonClickCallback(activity);
			}
			default -> {
				buttonClickCallback(activity);
			}
		}
	}

	/**
	 * The show button is animated no matter which view was clicked. Hiding the sub-panel is left
	 * to SubPanelHideCallback.
	 */
	private static void buttonClickCallback(ObreNorActivity activity) {

		activity.playButtonClickSound();

		Animation animation = AnimationUtils.loadAnimation(
				activity.requireActivity(),
				R.anim.mainmenu_button_click_animation
		);

		animation.setAnimationListener(
				new AnimationCallbacks(
						new SubPanelHideCallback(
								activity
						)
				)
		);

		activity.binding.buttonShowToolTypeSelectionPanel.startAnimation(
				animation
		);

	}

	private static void topPanelButtonClickCallback(ObreNorActivity activity) {

		// Uses the top panel sound rather than playButtonClickSound.
		activity.playTopPanelButtonClickSound();

		Animation animation = AnimationUtils.loadAnimation(
				activity.requireActivity(),
				R.anim.mainmenu_button_click_animation
		);

		animation.setAnimationListener(
				new AnimationCallbacks(
						new ColorIndexCycleListener(
								activity
						)
				)
		);

		activity.binding.topPanelButtonPaintRoller.startAnimation(
				animation
		);

	}


}
