// Stand-in for an internal of Firebase's component runtime (a provider of a component), which no registry
// serves under this name; only the method the app's code calls.
package l8;

public interface b_2 {
    Object get();
}
