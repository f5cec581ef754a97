// Stand-in for an internal of AndroidX fragment's special-effects controller (its operation, b_2), under
// the name the merged code gives it; only the member that code calls (a: cancel). Nothing runs through it.
package androidx.fragment.app;

public final class q0_2 {
    private q0_2() {
    }

    public static class b_2 {
        /** Cancels the operation; this stand-in runs none, so there is nothing to stop. */
        public void a() {
        }
    }
}
