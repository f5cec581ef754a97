/*
 * Handles two clicks for the tool-type panel, chosen by the construction mode. Mode 0 plays the
 * click sound, collapses the top panel and sets the tool-type panel state to 2 at once, with no
 * animation. Any other mode plays the click sound and animates the tool-type selection button,
 * with ShowAnimationEndListener as the AnimationCallbacks action.
 */
package app.paintmode.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import animationcallbacks.AnimationCallbacks;

import com.YovoGames.paintinganimals.R;
import com.example.painting.activities.drawingmodes.paintmode.PaintModeActivity;
import com.example.painting.activities.drawingmodes.paintmode.ShowAnimationEndListener;

import databinding.PaintModeBinding;

import kotlin.jvm.internal.Intrinsics;

public final class CollapseOrShowToolTypePanelClickListener implements View.OnClickListener {
    /**
     * 0 selects the collapse; any other value takes the default branch.
     */
    public final int mode;

    public final PaintModeActivity activity;

    public CollapseOrShowToolTypePanelClickListener(PaintModeActivity activity, int mode) {
        this.mode = mode;

        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.playClickSound();
                // The top panel is collapsed before the tool-type panel state changes.
                activity.getPaintModeViewModel().setTopPanelExpanded(false);
                activity.getPaintModeViewModel().setToolTypePanelState(2);
                break;
            default:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.playClickSound();
                Animation animation = AnimationUtils.loadAnimation(activity.requireActivity(), R.anim.mainmenu_button_click_animation);
                Intrinsics.checkNotNullExpressionValue(animation, "loadAnimation(requireAct…u_button_click_animation)");
                animation.setAnimationListener(new AnimationCallbacks(new ShowAnimationEndListener(activity)));
                PaintModeBinding paintModeBinding = activity.binding;
                // Throws if the binding is null, so no animation starts.
                Intrinsics.checkNotNull(paintModeBinding);
                paintModeBinding.buttonShowToolTypeSelectionPanel.startAnimation(animation);
                break;
        }
    }
}
