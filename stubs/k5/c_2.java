// Stand-in for an internal of Google's datatransport library (why an event was dropped), which no registry
// serves under this name; only the value the app's code uses.
package k5;

public final class c_2 {
    private c_2() {
    }

    public enum a_2 {
        MESSAGE_TOO_OLD
    }
}
