// Stand-in for an internal of the Material components (a text field's dropdown end icon) under an
// obfuscated name; only the members the app's code calls.
package s6;

import android.widget.AutoCompleteTextView;

public class k_2 {
    /** The field whose dropdown the icon opens. */
    public AutoCompleteTextView e;
    /** Whether the dropdown was showing when last looked at. */
    public boolean j;

    /** Shows the icon checked or not; a plain stand-in has no icon. */
    public void t(boolean checked) {
    }
}
