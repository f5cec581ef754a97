/*
 * Handles clicks for two top-panel actions, chosen by the construction mode. Mode 0 plays the
 * top-panel click sound when sound is on and a player exists. It then runs the click animation on
 * the cloud button, with ClearPicturesAction as its AnimationCallbacks action. Any other mode
 * reads the top-panel expanded flag from the view model's current UI state and writes back its
 * opposite, with no sound or animation.
 */
package app.paintmode.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import animationcallbacks.AnimationCallbacks;
import animationcallbacks.SoundPlayer;

import com.YovoGames.paintinganimals.R;
import com.example.painting.activities.drawingmodes.paintmode.ClearPicturesAction;
import com.example.painting.activities.drawingmodes.paintmode.PaintModeActivity;

import databinding.PaintModeBinding;

import kotlin.jvm.internal.Intrinsics;

public final class ClearOrToggleTopPanelClickListener implements View.OnClickListener {
    /**
     * 0 selects the clear action; any other value toggles the top panel.
     */
    public final int mode;

    public final PaintModeActivity activity;

    public ClearOrToggleTopPanelClickListener(PaintModeActivity activity, int mode) {
        this.mode = mode;

        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Sound is skipped, but the animation still runs, when sound is off or the player
                // is null.
                if (activity.isSoundEnabled()) {
                    SoundPlayer soundPlayer = activity.soundPlayer;
                    if (soundPlayer != null) {
                        soundPlayer.play(R.raw.top_panel_button_click_sound, 0);
                    }
                }
                Animation animation = AnimationUtils.loadAnimation(activity.requireActivity(), R.anim.mainmenu_button_click_animation);
                Intrinsics.checkNotNullExpressionValue(animation, "loadAnimation(requireAct…u_button_click_animation)");
                animation.setAnimationListener(new AnimationCallbacks(new ClearPicturesAction(activity)));
                PaintModeBinding paintModeBinding = activity.binding;
                // Throws if the binding is null, before any animation starts.
                Intrinsics.checkNotNull(paintModeBinding);
                paintModeBinding.topPanelButtonCloud.startAnimation(animation);
                break;
            default:
                // The current state must be a non-null DrawingModeUIState, or the toggle below
                // throws.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Flip the current expanded state of the top panel
                activity.getPaintModeViewModel().setTopPanelExpanded(!activity.getPaintModeViewModel().getDrawingModeUiState().getValue().isTopPanelExpanded);
                break;
        }
    }
}
