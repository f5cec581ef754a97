// Stand-in: the dropdown end icon of a text field, a text-field library internal that
// MenuActionClickListener (default case) calls by an obfuscated name. Nothing in the app creates one.
package textfield;

import android.widget.AutoCompleteTextView;

/**
 * A click on the icon opens the field's dropdown, or closes it when it is open.
 */
public class AlphaAnimationTarget {
    public AutoCompleteTextView editText;

    public void handleClick() {
        if (editText == null) {
            return;
        }
        if (editText.isPopupShowing()) {
            editText.dismissDropDown();
        } else {
            editText.showDropDown();
        }
    }
}
