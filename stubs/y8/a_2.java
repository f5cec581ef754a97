// Stand-in for an internal of Firebase Performance Monitoring under an obfuscated name; only the members
// the app's code calls.
package y8;

/** A task chosen by kind for its target; a plain stand-in does nothing when run. */
public final class a_2 implements Runnable {
    public final Object target;
    public final int kind;

    public a_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
