// Stand-in for an internal of Firebase's component runtime (a deferred component and the handler that takes
// it once available), which no registry serves under this name; only the method the app's code overrides.
package l8;

public final class a_2 {
    private a_2() {
    }

    public interface a_3 {
        void b(b_2 provider);
    }
}
