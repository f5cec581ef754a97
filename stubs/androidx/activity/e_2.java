// Stand-in for an internal of AndroidX Activity under an obfuscated name; only the members the app's
// code calls.
package androidx.activity;

public final class e_2 {
    private e_2() {
    }

    /** Receives the target of a task whose body is gone from the merged code; does nothing. */
    public static void o(Object target) {
    }
}
