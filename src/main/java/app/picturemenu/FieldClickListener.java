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
import com.example.painting.activities.gallerypicture.GalleryPictureActivity;
import com.example.painting.activities.shop.ShopFragment;

import animationcallbacks.SoundPlayer;
import gallerystate.GalleryPictureUiState;
import app.gallery.GalleryUIState;
import kotlinx.coroutines.flow.MutableStateFlow;
import nullcheck.NullChecks;
import textfield.AlphaViewHolder;
import textfield.PasswordFieldHolder;

// Click handler shared by several screens; actionId selects the screen the target belongs to.
public final class FieldClickListener implements View.OnClickListener {
    /**
     * Must match the runtime type of target. Ids 0 to 5 each expect one type, and any other value
     * expects a PasswordFieldHolder; a mismatch throws ClassCastException.
     */
    public final int actionId;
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
                // Without a field nothing happens. With one, any text is cleared and the icon
                // state is refreshed.
                if (editText != null) {
                    final Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    alphaViewHolder.refreshIconState();
                }
                return;
            }
            case 4: {
                final ShopFragment shopFragment = (ShopFragment) this.target;
                final int initial_TAB_INDEX = ShopFragment.INITIAL_TAB_INDEX;
                NullChecks.checkParameterNotNull(shopFragment, "this$0");
                shopFragment.playClickSound();
                // Unlike the other shop cases, this one calls onButtonClick rather than sending an
                // event code.
                shopFragment.getViewModel().onButtonClick();
                return;
            }
            case 3: {
                final GalleryPictureActivity galleryPictureActivity = (GalleryPictureActivity) this.target;
                final int initialIndex = GalleryPictureActivity.initialIndex;
                NullChecks.checkParameterNotNull(galleryPictureActivity, "this$0");
                // The sound needs both the setting and a player. Event 4 is sent regardless.
                if (((GalleryPictureUiState) galleryPictureActivity.getViewModel().uiState.getValue()).soundEnabled) {
                    final SoundPlayer soundPlayer = galleryPictureActivity.soundPlayer;
                    if (soundPlayer != null) {
                        soundPlayer.play(R.raw.button_click_sound, 0);
                    }
                }
                galleryPictureActivity.getViewModel().onUserEvent(4);
                return;
            }
            case 2: {
                final GalleryActivity galleryActivity = (GalleryActivity) this.target;
                final int defaultValue = GalleryActivity.defaultValue;
                NullChecks.checkParameterNotNull(galleryActivity, "this$0");
                galleryActivity.playButtonClickSound();
                final MutableStateFlow uiState = galleryActivity.getGalleryViewModel().uiState;
                // The state is updated only when activeUserEvent is currently 1; otherwise the
                // click just plays the sound.
                if (((GalleryUIState) uiState.getValue()).activeUserEvent == 1) {
                    Object value;
                    // Retries until the state is replaced atomically.
                    while (!uiState.compareAndSet(value = uiState.getValue(), GalleryUIState.copy$default((GalleryUIState) value, false, false, null, null, 2, 15))) {}
                }
                return;
            }
            case 1: {
                final FireworksModeActivity fireworksModeActivity = (FireworksModeActivity) this.target;
                final int default_VALUE = FireworksModeActivity.DEFAULT_VALUE;
                NullChecks.checkParameterNotNull(fireworksModeActivity, "this$0");
                fireworksModeActivity.playButtonClickSound();
                fireworksModeActivity.getViewModel().onUserEvent(2);
                return;
            }
            case 0: {
                final ComplexPictureSelectionMenuActivity complexPictureSelectionMenuActivity = (ComplexPictureSelectionMenuActivity) this.target;
                final int placeholder = ComplexPictureSelectionMenuActivity.placeholder;
                NullChecks.checkParameterNotNull(complexPictureSelectionMenuActivity, "this$0");
                complexPictureSelectionMenuActivity.playButtonClickSound();
                complexPictureSelectionMenuActivity.getPictureViewModel().onUserEvent(7);
                return;
            }
            default: {
                final PasswordFieldHolder passwordFieldHolder = (PasswordFieldHolder) this.target;
                final TextView editText = passwordFieldHolder.editText;
                if (editText != null) {
                    // The caret position is read before the transformation is swapped so it can be
                    // put back afterwards.
                    final int selectionEnd = editText.getSelectionEnd();
                    final TextView currentEditText = passwordFieldHolder.editText;
                    // Toggles masking: a PasswordTransformationMethod is removed, and anything
                    // else, including none, is replaced with one.
                    if ((currentEditText != null) && currentEditText.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        passwordFieldHolder.editText.setTransformationMethod(null);
                    }
                    else {
                        passwordFieldHolder.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    // getSelectionEnd returns -1 when there is no cursor, so restoring is skipped
                    // in that case.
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
