// Stand-in for the Facebook SDK's on-device model store (not served by any registry), named by
// app.models.ModelCacheLoader: models come from the SDK's server, which is not there, so a fetch finds
// none; models applied and enabled are kept in memory.
package app.models;

import org.json.JSONObject;

public final class ModelStore {
    /** Cached models are reused for three days. */
    private static final long MAX_AGE_MILLIS = 3L * 24 * 60 * 60 * 1000;
    public static JSONObject applied;
    public static boolean enabled;

    private ModelStore() {
    }

    public static boolean isRecent(long timestamp) {
        return timestamp != 0L && System.currentTimeMillis() - timestamp < MAX_AGE_MILLIS;
    }

    public static JSONObject fetchModels() {
        return null;
    }

    public static void applyModels(JSONObject models) {
        applied = models;
    }

    public static void enableModels() {
        enabled = applied != null;
    }
}
