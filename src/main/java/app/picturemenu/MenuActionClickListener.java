/*
 * Dispatches a click to one of six handlers chosen by actionId, casting target to the type each
 * needs. The in-app page, shop and picture selection cases request a sound and forward a fixed
 * event to their view model. The gallery picture case plays a delete sound when sound is on and
 * sends DELETE_PICTURE. The fireworks case picks a sound from the picture save state, then
 * animates the gallery button with a SaveOrOpenGalleryAction as listener; any other id delegates
 * to AlphaAnimationTarget.handleClick.
 */
package app.picturemenu;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.YovoGames.paintinganimals.R;
import com.example.painting.activities.complexpictureselectionmenu.ComplexPictureSelectionMenuActivity;
import com.example.painting.activities.drawingmodes.fireworksmode.FireworksModeActivity;
import com.example.painting.activities.drawingmodes.fireworksmode.SaveOrOpenGalleryAction;
import com.example.painting.activities.gallerypicture.GalleryPictureActivity;
import com.example.painting.activities.shop.ShopFragment;

import animationcallbacks.AnimationCallbacks;
import animationcallbacks.SoundPlayer;
import databinding.FireworksModeBinding;
import drawing.ui.DrawingModeUIState;
import gallery.BaseFragment;
import picturemenu.ActionType;
import picturescreen.GalleryPictureUIState;
import shop.iappage.IAPPageFragment;
import kotlin.jvm.internal.Intrinsics;
import textfield.AlphaAnimationTarget;

// Click handler shared by several screens; actionId selects the screen the target belongs to.
public final class MenuActionClickListener implements View.OnClickListener {
    /**
     * Ids 0 to 4 select a screen; any other value expects an AlphaAnimationTarget.
     */
    public final int actionId;
    /**
     * Cast at click time; a target of the wrong type for the id throws ClassCastException only
     * then.
     */
    public final Object target;

    public MenuActionClickListener(final Object target, final int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.actionId) {
            case 4: {
                final IAPPageFragment iapPageFragment = (IAPPageFragment) this.target;
                Intrinsics.checkNotNullParameter(iapPageFragment, "this$0");
                iapPageFragment.playClickSound();
                iapPageFragment.getIapViewModel().onUserEvent(4);
                return;
            }
            case 3: {
                final ShopFragment shopFragment = (ShopFragment) this.target;
                Intrinsics.checkNotNullParameter(shopFragment, "this$0");
                shopFragment.playClickSound();
                shopFragment.getViewModel().onUserEvent(2);
                return;
            }
            case 2: {
                final GalleryPictureActivity galleryPictureActivity = (GalleryPictureActivity) this.target;
                Intrinsics.checkNotNullParameter(galleryPictureActivity, "this$0");
                // Sound requires the state's sound flag and a player; DELETE_PICTURE is sent
                // whether or not it plays.
                if (((GalleryPictureUIState) galleryPictureActivity.getViewModel().getUiState().getValue()).isSoundActive()) {
                    final SoundPlayer soundPlayer = galleryPictureActivity.soundPlayer;
                    if (soundPlayer != null) {
                        soundPlayer.play(R.raw.delete_picture_button_click_sound, 0);
                    }
                }
                galleryPictureActivity.getViewModel().handleUserEvent(BaseFragment.Action.DELETE_PICTURE);
                return;
            }
            case 1: {
                final FireworksModeActivity fireworksModeActivity = (FireworksModeActivity) this.target;
                Intrinsics.checkNotNullParameter(fireworksModeActivity, "this$0");
                // The sound is chosen from pictureSaveState: 1 plays the save sound if sound is
                // enabled and a player exists, 3 plays the ordinary click sound, and any other
                // value, such as 2, plays nothing. The animation below starts in every case.
                if (((DrawingModeUIState) fireworksModeActivity.getViewModel().getDrawingModeStateFlow().getValue()).pictureSaveState == 1) {
                    if (fireworksModeActivity.isSoundEnabled()) {
                        final SoundPlayer soundPlayer2 = fireworksModeActivity.soundPlayer;
                        if (soundPlayer2 != null) {
                            soundPlayer2.play(R.raw.save_picture_button_click_sound, 0);
                        }
                    }
                }
                else if (((DrawingModeUIState) fireworksModeActivity.getViewModel().getDrawingModeStateFlow().getValue()).pictureSaveState == 3) {
                    fireworksModeActivity.playButtonClickSound();
                }
                final Animation loadAnimation = AnimationUtils.loadAnimation(fireworksModeActivity.requireActivity(), R.anim.mainmenu_button_click_animation);
                Intrinsics.checkNotNullExpressionValue(loadAnimation, "loadAnimation(requireAct\u2026u_button_click_animation)");
                // SaveOrOpenGalleryAction is held by AnimationCallbacks as the animation listener,
                // so it is not run directly from onClick.
                loadAnimation.setAnimationListener(new AnimationCallbacks(new SaveOrOpenGalleryAction(fireworksModeActivity)));
                final FireworksModeBinding binding = fireworksModeActivity.binding;
                // Throws if binding is null before any animation starts; the sound has already
                // been requested by then.
                Intrinsics.checkNotNull(binding);
                binding.topPanelButtonGallery.startAnimation(loadAnimation);
                return;
            }
            case 0: {
                final ComplexPictureSelectionMenuActivity complexPictureSelectionMenuActivity = (ComplexPictureSelectionMenuActivity) this.target;
                Intrinsics.checkNotNullParameter(complexPictureSelectionMenuActivity, "this$0");
                complexPictureSelectionMenuActivity.playButtonClickSound();
                // No animation: OpenGalleryWithAd goes to the view model straight after the sound.
                complexPictureSelectionMenuActivity.getPictureViewModel().onUserEvent(ActionType.OpenGalleryWithAd);
                return;
            }
            default: {
                final AlphaAnimationTarget alphaAnimationTarget = (AlphaAnimationTarget) this.target;
                // Only the target is used; the clicked view is not passed on.
                alphaAnimationTarget.handleClick();
                return;
            }
        }
    }
}
