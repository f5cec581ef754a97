/*
 * Dispatches a menu click by buttonType. Value 0 plays the click sound and selects a tool type on
 * the view model at once, with no animation. Any other value plays the sound and animates
 * buttonShowToolTypeSelectionPanel, passing a SubPanelHideCallback to the animation through
 * AnimationCallbacks.
 */
package app.obrenor.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import animationcallbacks.AnimationCallbacks;
import com.YovoGames.paintinganimals.R;
import com.example.painting.activities.drawingmodes.obrenor.ObreNorActivity;
import com.example.painting.activities.drawingmodes.obrenor.SubPanelHideCallback;

/*
Handles click events in menu
 */

public final class ObreNorMenuClickListener implements View.OnClickListener {

	public final int buttonType;
	public final ObreNorActivity activity;

	public ObreNorMenuClickListener(
			ObreNorActivity activity,
			int buttonType
	) {
		this.buttonType = buttonType;
		this.activity = activity;
	}


	@Override
	public final void onClick(View view) {
		// Index 0 handles a brushes list item, and every other buttonType handles the hide button.
		switch (buttonType) {
			case 0 -> {
				brushesListItemClickCallback(activity);
			}
			default -> {
				panelHideButtonClickCallback(activity);
			}
		}
	}

	private static void brushesListItemClickCallback(ObreNorActivity activity) {
		activity.playButtonClickSound();
		// The tool type is the constant 2 whichever list item was clicked, since the listener
		// stores no position.
		activity.getObreNorViewModel().selectToolType(
				2
		);
	}

	private static void panelHideButtonClickCallback(ObreNorActivity activity) {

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

		// The animation always runs on the show button, whichever view received the click.
		activity.binding.buttonShowToolTypeSelectionPanel.startAnimation(
				animation
		);

	}


}
