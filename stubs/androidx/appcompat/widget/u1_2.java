// Stand-in for an internal of AndroidX AppCompat (a view's tooltip handler) under an obfuscated name;
// only the members the app's code calls.
package androidx.appcompat.widget;

public class u1_2 {
    /** Shows the tooltip; a plain stand-in has none to show. */
    public void c(boolean fromTouch) {
    }
}
