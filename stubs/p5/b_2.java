// Stand-in for an internal of Google's datatransport library (a section run under its synchronization
// guard), which no registry serves under this name; only the method the app's code overrides.
package p5;

public interface b_2 {
    interface a_2 {
        Object execute();
    }
}
