/*
 * Dispatches a click to one of seven handlers chosen by actionId, casting target to the type each
 * needs. The in-app page, shop and picture selection cases request a sound and forward a fixed
 * event, and the gallery picture case sends CLOSE_SCREEN after an optional sound. The paint and
 * fireworks cases request a sound, then start the shared click animation on a top-panel button
 * with an action object as its listener. Any other id hands target and the clicked view to
 * Crossp.handleClick.
 */
package app.picturemenu;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.YovoGames.paintinganimals.R;
import com.example.painting.activities.complexpictureselectionmenu.ComplexPictureSelectionMenuActivity;
import com.example.painting.activities.drawingmodes.fireworksmode.FireworksModeActivity;
import com.example.painting.activities.drawingmodes.fireworksmode.ClearPaintingAction;
import com.example.painting.activities.drawingmodes.paintmode.PaintModeActivity;
import com.example.painting.activities.drawingmodes.paintmode.SaveOrOpenGalleryAction;
import com.example.painting.activities.gallerypicture.GalleryPictureActivity;
import com.example.painting.activities.shop.ShopFragment;

import animationcallbacks.AnimationCallbacks;
import animationcallbacks.SoundPlayer;
import databinding.FireworksModeBinding;
import databinding.PaintModeBinding;
import crossp.Crossp;
import drawing.ui.DrawingModeUIState;
import gallery.BaseFragment;
import picturemenu.ActionType;
import picturescreen.GalleryPictureUIState;
import shop.iappage.IAPPageFragment;
import kotlin.jvm.internal.Intrinsics;

// Click handler shared by several screens; actionId selects the screen the target belongs to.
public final class MenuClickListener implements View.OnClickListener {
    /**
     * Ids 0 to 5 select a screen; any other value expects a Crossp instance.
     */
    public final int actionId;
    /**
     * Cast per click, so a wrong type for the id throws ClassCastException when clicked rather
     * than when built.
     */
    public final Object target;

    public MenuClickListener(final Object target, final int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        // The clicked view is used only by the default branch.
        switch (this.actionId) {
            case 5: {
                final IAPPageFragment iapPageFragment = (IAPPageFragment) this.target;
                Intrinsics.checkNotNullParameter(iapPageFragment, "this$0");
                iapPageFragment.playClickSound();
                iapPageFragment.getIapViewModel().onUserEvent(3);
                return;
            }
            case 4: {
                final ShopFragment shopFragment = (ShopFragment) this.target;
                Intrinsics.checkNotNullParameter(shopFragment, "this$0");
                shopFragment.playClickSound();
                shopFragment.getViewModel().onUserEvent(1);
                return;
            }
            case 3: {
                final GalleryPictureActivity galleryPictureActivity = (GalleryPictureActivity) this.target;
                Intrinsics.checkNotNullParameter(galleryPictureActivity, "this$0");
                // CLOSE_SCREEN is sent even when sound is off or the player is null.
                if (((GalleryPictureUIState) galleryPictureActivity.getViewModel().getUiState().getValue()).isSoundActive()) {
                    final SoundPlayer soundPlayer = galleryPictureActivity.soundPlayer;
                    if (soundPlayer != null) {
                        soundPlayer.play(R.raw.button_click_sound, 0);
                    }
                }
                galleryPictureActivity.getViewModel().handleUserEvent(BaseFragment.Action.CLOSE_SCREEN);
                return;
            }
            case 2: {
                final PaintModeActivity paintModeActivity = (PaintModeActivity) this.target;
                Intrinsics.checkNotNullParameter(paintModeActivity, "this$0");
                // pictureSaveState 1 plays the save sound when sound is enabled and a player
                // exists, 3 plays the plain click sound, and other values stay silent; for example
                // 2 skips both and goes straight to the animation.
                if (((DrawingModeUIState) paintModeActivity.getPaintModeViewModel().getDrawingModeUiState().getValue()).pictureSaveState == 1) {
                    if (paintModeActivity.isSoundEnabled()) {
                        final SoundPlayer soundPlayer = paintModeActivity.soundPlayer;
                        if (soundPlayer != null) {
                            soundPlayer.play(R.raw.save_picture_button_click_sound, 0);
                        }
                    }
                }
                else if (((DrawingModeUIState) paintModeActivity.getPaintModeViewModel().getDrawingModeUiState().getValue()).pictureSaveState == 3) {
                    paintModeActivity.playClickSound();
                }
                // Loading needs an attached fragment, since requireActivity throws
                // IllegalStateException otherwise.
                final Animation loadAnimation = AnimationUtils.loadAnimation(paintModeActivity.requireActivity(), R.anim.mainmenu_button_click_animation);
                Intrinsics.checkNotNullExpressionValue(loadAnimation, "loadAnimation(requireAct\u2026u_button_click_animation)");
                // This is the paint mode SaveOrOpenGalleryAction from the paint mode package, not
                // the fireworks one.
                loadAnimation.setAnimationListener(new AnimationCallbacks(new SaveOrOpenGalleryAction(paintModeActivity)));
                final PaintModeBinding binding = paintModeActivity.binding;
                // Throws if binding is null; by then the sound has already been requested.
                Intrinsics.checkNotNull(binding);
                binding.topPanelButtonGallery.startAnimation(loadAnimation);
                return;
            }
            case 1: {
                final FireworksModeActivity fireworksModeActivity = (FireworksModeActivity) this.target;
                Intrinsics.checkNotNullParameter(fireworksModeActivity, "this$0");
                // The top-panel sound is requested without checking the save state, unlike case 2.
                fireworksModeActivity.playTopPanelClickSound();
                final Animation loadAnimation2 = AnimationUtils.loadAnimation(fireworksModeActivity.requireActivity(), R.anim.mainmenu_button_click_animation);
                Intrinsics.checkNotNullExpressionValue(loadAnimation2, "loadAnimation(requireAct\u2026u_button_click_animation)");
                // ClearPaintingAction is wrapped as the listener, and the animation runs on the
                // cloud button.
                loadAnimation2.setAnimationListener(new AnimationCallbacks(new ClearPaintingAction(fireworksModeActivity)));
                final FireworksModeBinding binding2 = fireworksModeActivity.binding;
                Intrinsics.checkNotNull(binding2);
                binding2.topPanelButtonCloud.startAnimation(loadAnimation2);
                return;
            }
            case 0: {
                final ComplexPictureSelectionMenuActivity complexPictureSelectionMenuActivity = (ComplexPictureSelectionMenuActivity) this.target;
                Intrinsics.checkNotNullParameter(complexPictureSelectionMenuActivity, "this$0");
                complexPictureSelectionMenuActivity.playButtonClickSound();
                // PopBackStack reaches the view model right after the sound, with no animation.
                complexPictureSelectionMenuActivity.getPictureViewModel().onUserEvent(ActionType.PopBackStack);
                return;
            }
            default: {
                // Called as a static method with the target and the clicked view.
                Crossp.handleClick((Crossp) this.target, view);
                return;
            }
        }
    }
}
