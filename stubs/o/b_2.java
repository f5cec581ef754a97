// Stand-in for an obfuscated executor of the merged AndroidX code (profileinstaller's direct executor):
// only the members the app's code calls.
package o;

import java.util.concurrent.Executor;

/** Runs each task at once on the calling thread. */
public final class b_2 implements Executor {
    public final int kind;

    public b_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void execute(Runnable task) {
        task.run();
    }
}
