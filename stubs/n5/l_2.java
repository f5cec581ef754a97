// Stand-in for an obfuscated internal of an outside SDK merged into the app; only the members the app's
// code calls.
package n5;

public class l_2 {
    /** Where this object's follow-up tasks are queued. */
    public Queue d;

    public interface Queue {
        void d(Runnable task);
    }
}
