// Stand-in for an internal of Firebase Crashlytics (its Analytics connector listener), which no registry
// serves under this name; only the fields the app's code sets.
package q7;

public class b_2 {
    public s7.a_2 a;
    public s7.d_2 b;
}
