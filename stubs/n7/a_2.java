// Stand-in for an internal of Firebase (the Analytics connector), which no registry serves under this name;
// only the method the app's code calls.
package n7;

public interface a_2 {
    /** Registers the listener for the given origin; null when one is already registered. */
    Object f(String origin, q7.b_2 listener);
}
