/*
 * Routes clicks from several screens to one handler, with actionId picking the screen type the
 * fragment is cast to. For every id but 0 it requests a sound and loads the shared button-click
 * animation. It then sets an AnimationCallbacks wrapping a screen-specific action object as the
 * animation's listener and starts it on a top-panel button, so the action is not run directly
 * inside onClick. Id 0 requests a sound and sends one event straight to the screen's view model,
 * with no animation.
 */
package app.picturemenu;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;

import com.YovoGames.paintinganimals.R;
import com.example.painting.activities.complexpictureselectionmenu.ComplexPictureSelectionMenuActivity;
import com.example.painting.activities.drawingmodes.fireworksmode.FireworksModeActivity;
import com.example.painting.activities.drawingmodes.fireworksmode.BackgroundColorClickAction;
import com.example.painting.activities.drawingmodes.obrenor.ObreNorActivity;
import com.example.painting.activities.drawingmodes.obrenor.ClearPictureListener;

import animationcallbacks.AnimationCallbacks;
import databinding.FireworksModeBinding;
import com.YovoGames.paintinganimals.databinding.ActivityObreNorBinding;
import kotlin.jvm.internal.Intrinsics;
import picturemenu.ActionType;

// Click handler shared by several screens; actionId selects the screen the fragment belongs to.
public final class AnimatedClickListener implements View.OnClickListener {
    /**
     * Id 1 expects a FireworksModeActivity, 0 a ComplexPictureSelectionMenuActivity, and every
     * other value a ObreNorActivity. A mismatch throws ClassCastException.
     */
    public final int actionId;
    /**
     * Stored as a plain Fragment and cast to the concrete screen on every click; the listener
     * holds it for as long as a view holds the listener.
     */
    public final Fragment fragment;

    public AnimatedClickListener(final Fragment fragment, final int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        // Source order does not matter to a switch: default is taken only for ids other than 0 and
        // 1, even though it is written first.
        switch (this.actionId) {
            default: {
                final ObreNorActivity obreNorActivity = (ObreNorActivity) this.fragment;
                // Casting null succeeds, so this check is where a null fragment fails, before any
                // sound or animation.
                Intrinsics.checkNotNullParameter(obreNorActivity, "this$0");
                obreNorActivity.playTopPanelButtonClickSound();
                // A new Animation is loaded per click; requireActivity throws
                // IllegalStateException if the fragment is not attached to an activity.
                final Animation loadAnimation = AnimationUtils.loadAnimation(obreNorActivity.requireActivity(), R.anim.mainmenu_button_click_animation);
                Intrinsics.checkNotNullExpressionValue(loadAnimation, "loadAnimation(requireAct\u2026u_button_click_animation)");
                loadAnimation.setAnimationListener(new AnimationCallbacks(new ClearPictureListener(obreNorActivity)));
                final ActivityObreNorBinding binding = obreNorActivity.binding;
                // Throws if binding is null at click time, after the sound has already been
                // requested.
                Intrinsics.checkNotNull(binding);
                // The animation plays on the cloud button from the binding, not on the view passed
                // to onClick.
                binding.topPanelButtonCloud.startAnimation(loadAnimation);
                return;
            }
            case 1: {
                final FireworksModeActivity fireworksModeActivity = (FireworksModeActivity) this.fragment;
                Intrinsics.checkNotNullParameter(fireworksModeActivity, "this$0");
                fireworksModeActivity.playTopPanelClickSound();
                final Animation loadAnimation2 = AnimationUtils.loadAnimation(fireworksModeActivity.requireActivity(), R.anim.mainmenu_button_click_animation);
                Intrinsics.checkNotNullExpressionValue(loadAnimation2, "loadAnimation(requireAct\u2026u_button_click_animation)");
                // Same flow as the default case, with BackgroundColorClickAction as the action and
                // the paint roller button as the animated view.
                loadAnimation2.setAnimationListener(new AnimationCallbacks(new BackgroundColorClickAction(fireworksModeActivity)));
                final FireworksModeBinding binding2 = fireworksModeActivity.binding;
                Intrinsics.checkNotNull(binding2);
                binding2.topPanelButtonPaintRoller.startAnimation(loadAnimation2);
                return;
            }
            case 0: {
                final ComplexPictureSelectionMenuActivity complexPictureSelectionMenuActivity = (ComplexPictureSelectionMenuActivity) this.fragment;
                Intrinsics.checkNotNullParameter(complexPictureSelectionMenuActivity, "this$0");
                complexPictureSelectionMenuActivity.playButtonClickSound();
                // No animation here: the view model receives OpenPurchaseNoAds right after the
                // sound is requested.
                complexPictureSelectionMenuActivity.getPictureViewModel().onUserEvent(ActionType.OpenPurchaseNoAds);
                return;
            }
        }
    }
}
