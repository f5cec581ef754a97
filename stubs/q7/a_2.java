// Stand-in for an internal of Firebase Crashlytics (the proxy that defers Analytics until it is available),
// which no registry serves under this name; only the fields the app's code reads and sets.
package q7;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    public s7.a_2 a;
    public s7.d_2 b;
    /** Breadcrumb handlers registered before Analytics was available. */
    public final List<Object> c = new ArrayList<>();
}
