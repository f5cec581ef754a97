/*
 * Handles clicks on two paint-mode buttons, picked by the mode given at construction. Mode 0 plays
 * the top-panel click sound when sound is on and a player exists. It then plays the click
 * animation on the paint-roller button, with CycleBackgroundColorAction wrapped in
 * AnimationCallbacks as its listener. Any other mode plays the activity's click sound and animates
 * the tool-type selection button, with HideAnimationEndListener as the action instead.
 */
package app.paintmode.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import animationcallbacks.AnimationCallbacks;
import animationcallbacks.SoundPlayer;

import com.YovoGames.paintinganimals.R;
import com.example.painting.activities.drawingmodes.paintmode.CycleBackgroundColorAction;
import com.example.painting.activities.drawingmodes.paintmode.HideAnimationEndListener;
import com.example.painting.activities.drawingmodes.paintmode.PaintModeActivity;

import databinding.PaintModeBinding;

import kotlin.jvm.internal.Intrinsics;

public final class BackgroundColorOrHideToolTypePanelClickListener implements View.OnClickListener {
    /**
     * Only 0 is a distinct case; every other value takes the default branch.
     */
    public final int mode;

    public final PaintModeActivity activity;

    public BackgroundColorOrHideToolTypePanelClickListener(PaintModeActivity activity, int mode) {
        this.mode = mode;

        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (activity.isSoundEnabled()) {
                    SoundPlayer soundPlayer = activity.soundPlayer;
                    // A null player only skips the sound; the animation still runs.
                    if (soundPlayer != null) {
                        soundPlayer.play(R.raw.top_panel_button_click_sound, 0);
                    }
                }
                // Each click loads a new Animation, so its listener is bound only to this click.
                Animation animation = AnimationUtils.loadAnimation(activity.requireActivity(), R.anim.mainmenu_button_click_animation);
                Intrinsics.checkNotNullExpressionValue(animation, "loadAnimation(requireAct…u_button_click_animation)");
                animation.setAnimationListener(new AnimationCallbacks(new CycleBackgroundColorAction(activity)));
                PaintModeBinding paintModeBinding = activity.binding;
                // Throws if the activity's binding is null, so no animation starts then.
                Intrinsics.checkNotNull(paintModeBinding);
                paintModeBinding.topPanelButtonPaintRoller.startAnimation(animation);
                break;

            default:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.playClickSound();
                Animation clickAnimation = AnimationUtils.loadAnimation(activity.requireActivity(), R.anim.mainmenu_button_click_animation);
                Intrinsics.checkNotNullExpressionValue(clickAnimation, "loadAnimation(requireAct…u_button_click_animation)");
                clickAnimation.setAnimationListener(new AnimationCallbacks(new HideAnimationEndListener(activity)));
                PaintModeBinding viewBinding = activity.binding;
                Intrinsics.checkNotNull(viewBinding);
                viewBinding.buttonShowToolTypeSelectionPanel.startAnimation(clickAnimation);
                break;
        }
    }
}
