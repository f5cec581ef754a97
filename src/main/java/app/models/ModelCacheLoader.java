/*
 * Provides models to ModelStore. It reads a JSON object cached in the
 * com.facebook.internal.MODEL_STORE preferences, or fetches a new one when the cache is unusable
 * and stores that with the current time, then applies and enables the models. CrashGuard guards
 * the ModelStore calls under the ModelStore class and the whole run under this instance.
 */
package app.models;

import android.content.SharedPreferences;

import com.facebook.c0;
import com.facebook.internal.f0_2;
import com.facebook.internal.m_2;
import com.facebook.l_2;

import crashguard.CrashGuard;

import java.util.HashSet;

import org.json.JSONObject;

public final class ModelCacheLoader implements Runnable {
    @Override
    public final void run() {
        if (CrashGuard.isCrashing(this)) {
            return;
        }
        try {
            HashSet<c0> hashSet = l_2.a;
            f0_2.e();
            SharedPreferences sharedPreferences = l_2.i.getSharedPreferences("com.facebook.internal.MODEL_STORE", 0);
            String string = sharedPreferences.getString("models", null);
            JSONObject fetched = null;
            // A missing or empty string yields an empty object, whose length of 0 forces a fetch
            // below.
            JSONObject models = (string == null || string.isEmpty()) ? new JSONObject() : new JSONObject(string);
            long timestamp = sharedPreferences.getLong("model_request_timestamp", 0L);
            // The cached models are used only when model requests are enabled and the cache is filled and recent
            if (!m_2.c(m_2.b_2.ModelRequest) || models.length() == 0 || !ModelStore.isRecent(timestamp)) {
                if (!CrashGuard.isCrashing(ModelStore.class)) {
                    try {
                        fetched = ModelStore.fetchModels();
                    } catch (Throwable throwable) {
                        CrashGuard.handle(ModelStore.class, throwable);
                    }
                }
                // A failed or null fetch ends the run with nothing applied and the stored cache
                // unchanged.
                if (fetched == null) {
                    return;
                }
                sharedPreferences.edit().putString("models", fetched.toString()).putLong("model_request_timestamp", System.currentTimeMillis()).apply();
                models = fetched;
            }
            ModelStore.applyModels(models);
            // Enabling is skipped when applying left ModelStore marked as crashing.
            if (CrashGuard.isCrashing(ModelStore.class)) {
                return;
            }
            try {
                ModelStore.enableModels();
            } catch (Throwable throwable) {
                CrashGuard.handle(ModelStore.class, throwable);
            }
        } catch (Exception ignored) {
        } catch (Throwable throwable) {
            CrashGuard.handle(this, throwable);
        }
    }
}
