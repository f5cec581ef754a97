// Stand-in: the clear-text end icon of a text field, a text-field library internal that
// FieldClickListener (case 5) calls by an obfuscated name. Nothing in the app creates one.
package textfield;

import android.view.View;
import android.widget.EditText;

/**
 * The clear icon shows only while the field holds text.
 */
public class AlphaViewHolder {
    public EditText editText;
    public View endIcon;

    public void refreshIconState() {
        if (endIcon != null) {
            endIcon.setVisibility(editText != null && editText.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
