// Stand-in for an internal of AndroidX Activity under an obfuscated name; only the members the app's
// code calls.
package androidx.activity;

public class j_2 {
    /** The task this object posts for itself; a plain stand-in has none. */
    public static void a(j_2 target) {
    }
}
