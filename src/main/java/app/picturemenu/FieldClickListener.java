/*
 * Dispatches a click to one of seven handlers chosen by actionId, with target cast to the type
 * that handler needs. Ids 0 to 4 request a click sound (id 3 only when sound is on) and then pass
 * an event to the screen's view model, except id 2, which updates the gallery state flow directly.
 * Id 5 clears an AlphaViewHolder's text, and any other id toggles a PasswordFieldHolder between
 * masked and plain text. Nothing is stored beyond the two final fields.
 */
package app.picturemenu;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.YovoGames.paintinganimals.R;
import com.example.painting.activities.complexpictureselectionmenu.ComplexPictureSelectionMenuActivity;
import com.example.painting.activities.drawingmodes.fireworksmode.FireworksModeActivity;
import com.example.painting.activities.gallery.GalleryActivity;
import com.example.painting.activities.gallery.UserEventType;
import com.example.painting.activities.gallerypicture.GalleryPictureActivity;
import com.example.painting.activities.shop.ShopFragment;

import animationcallbacks.SoundPlayer;
import picturescreen.GalleryPictureUIState;
import app.gallery.GalleryUIState;
import gallery.BaseFragment;
import picturemenu.ActionType;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.jvm.internal.Intrinsics;
import textfield.AlphaViewHolder;
import textfield.PasswordFieldHolder;

// Click handler shared by several screens; actionId selects the screen the target belongs to.
public final class FieldClickListener implements View.OnClickListener {
    /**
     * Ids 0 to 5 pick a handler; every other value selects the password toggle.
     */
    public final int actionId;
    /**
     * Cast per actionId; an object of the wrong type for the id throws ClassCastException on the
     * first click, not at construction.
     */
    public final Object target;

    public FieldClickListener(final Object target, final int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.actionId) {
            case 5: {
                final AlphaViewHolder alphaViewHolder = (AlphaViewHolder) this.target;
                final EditText editText = alphaViewHolder.editText;
                // A holder without an EditText makes the click a no-op, and the icon is not
                // refreshed.
                if (editText != null) {
                    final Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    // Runs after the clear so it sees the emptied text.
                    alphaViewHolder.refreshIconState();
                }
                return;
            }
            case 4: {
                final ShopFragment shopFragment = (ShopFragment) this.target;
                Intrinsics.checkNotNullParameter(shopFragment, "this$0");
                shopFragment.playClickSound();
                shopFragment.getViewModel().onButtonClick();
                return;
            }
            case 3: {
                final GalleryPictureActivity galleryPictureActivity = (GalleryPictureActivity) this.target;
                Intrinsics.checkNotNullParameter(galleryPictureActivity, "this$0");
                // The sound depends on the current UI state's sound flag and on the player
                // existing; the share event is sent in every case.
                if (((GalleryPictureUIState) galleryPictureActivity.getViewModel().getUiState().getValue()).isSoundActive()) {
                    final SoundPlayer soundPlayer = galleryPictureActivity.soundPlayer;
                    if (soundPlayer != null) {
                        soundPlayer.play(R.raw.button_click_sound, 0);
                    }
                }
                galleryPictureActivity.getViewModel().handleUserEvent(BaseFragment.Action.SHARE_PICTURE);
                return;
            }
            case 2: {
                final GalleryActivity galleryActivity = (GalleryActivity) this.target;
                Intrinsics.checkNotNullParameter(galleryActivity, "this$0");
                galleryActivity.playButtonClickSound();
                final MutableStateFlow<GalleryUIState> uiState = galleryActivity.getGalleryViewModel().getState();
                // Only an active user event of 1 is replaced; with any other value the click
                // changes no state beyond the sound.
                if (uiState.getValue().getActiveUserEvent() == 1) {
                    // The copy keeps the no-ads flag, sound flag, available pictures and
                    // selection, and sets only the user event to BUTTON_BACK_CLICK. If another
                    // writer changes the state between the read and compareAndSet, the loop reads
                    // the new value and copies again.
                    GalleryUIState value;
                    // Retries until the state is replaced atomically.
                    while (!uiState.compareAndSet(value = uiState.getValue(), value.copy(value.isNoAds(), value.isSoundActive(), value.getAvailableGalleryPictures(), value.getSelectedGalleryPicture(), UserEventType.BUTTON_BACK_CLICK))) {}
                }
                return;
            }
            case 1: {
                final FireworksModeActivity fireworksModeActivity = (FireworksModeActivity) this.target;
                Intrinsics.checkNotNullParameter(fireworksModeActivity, "this$0");
                fireworksModeActivity.playButtonClickSound();
                fireworksModeActivity.getViewModel().sendUserEvent(2);
                return;
            }
            case 0: {
                final ComplexPictureSelectionMenuActivity complexPictureSelectionMenuActivity = (ComplexPictureSelectionMenuActivity) this.target;
                Intrinsics.checkNotNullParameter(complexPictureSelectionMenuActivity, "this$0");
                complexPictureSelectionMenuActivity.playButtonClickSound();
                complexPictureSelectionMenuActivity.getPictureViewModel().onUserEvent(ActionType.SwitchSound);
                return;
            }
            default: {
                final PasswordFieldHolder passwordFieldHolder = (PasswordFieldHolder) this.target;
                final TextView editText = passwordFieldHolder.editText;
                if (editText != null) {
                    // Captured before the transformation changes and restored after, keeping the
                    // cursor in place; for example a cursor at 4 is set back to 4 once the text is
                    // shown or masked.
                    final int selectionEnd = editText.getSelectionEnd();
                    final TextView currentEditText = passwordFieldHolder.editText;
                    // A present PasswordTransformationMethod means the text is masked, so it is
                    // removed to show the text; any other method, or none, is replaced by the
                    // masking one.
                    if ((currentEditText != null) && currentEditText.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        passwordFieldHolder.editText.setTransformationMethod(null);
                    }
                    else {
                        passwordFieldHolder.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    // getSelectionEnd returns -1 when there is no selection, and restoring is
                    // skipped then.
                    if (selectionEnd >= 0) {
                        passwordFieldHolder.editText.setSelection(selectionEnd);
                    }
                    passwordFieldHolder.refreshIconState();
                }
                return;
            }
        }
    }
}
