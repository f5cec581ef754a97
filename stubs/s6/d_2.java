// Stand-in for an internal of the Material components (a text field's end icon) under an obfuscated
// name; only the members the app's code calls.
package s6;

public class d_2 {
    /** Shows the icon or hides it; a plain stand-in has no icon. */
    public void t(boolean visible) {
    }
}
