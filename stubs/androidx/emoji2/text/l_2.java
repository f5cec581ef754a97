// Stand-in for an internal of AndroidX emoji2 under an obfuscated name; only the members the app's
// code calls.
package androidx.emoji2.text;

public final class l_2 {
    private l_2() {
    }

    public static class b_2 {
        /** The loading step this task runs; a plain stand-in loads nothing. */
        public void c() {
        }
    }
}
