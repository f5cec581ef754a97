// Stand-in: the password-toggle end icon of a text field, a text-field library internal that
// FieldClickListener (default case) calls by an obfuscated name. Nothing in the app creates one.
package textfield;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

/**
 * The toggle icon is selected while the password is shown in plain text.
 */
public class PasswordFieldHolder {
    public EditText editText;
    public View endIcon;

    public void refreshIconState() {
        if (endIcon != null && editText != null) {
            endIcon.setSelected(!(editText.getTransformationMethod() instanceof PasswordTransformationMethod));
        }
    }
}
