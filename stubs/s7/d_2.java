// Stand-in for an internal of Firebase Crashlytics (the receiver that hands breadcrumbs on to its
// handlers), which no registry serves under this name; only the member the app's code calls.
package s7;

import java.util.ArrayList;
import java.util.List;

public class d_2 {
    private final List<Object> handlers = new ArrayList<>();

    /** Adds a breadcrumb handler. */
    public void c(Object handler) {
        handlers.add(handler);
    }
}
