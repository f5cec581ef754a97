// Stand-in for the Facebook SDK's crash shield (not served by any registry): an object that threw once is
// marked as crashing, and the code guarded by it is skipped from then on.
package crashguard;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class CrashGuard {
    private static final Set<Object> crashing = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    private CrashGuard() {
    }

    public static boolean isCrashing(Object object) {
        return crashing.contains(object);
    }

    public static void handle(Object object, Throwable throwable) {
        crashing.add(object);
    }
}
