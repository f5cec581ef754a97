/*
 * Serves one Consumer for two uses chosen by a. Kind 0 treats the target as an
 * OnBackPressedDispatcher and the value as a Boolean, and any other kind treats them as a
 * FragmentManager and a Configuration. Both casts happen in accept, so a mismatched target or
 * value fails only when a value arrives.
 */
package androidx.activity;

import android.content.res.Configuration;

import androidx.core.os.BuildCompat;
import androidx.core.util.Consumer;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public final class KindConsumer implements Consumer<Object> {
    public final int a;
    public final Object target;

    public KindConsumer(Object target, int kind) {
        this.a = kind;
        this.target = target;
    }

    @Override // Consumer
    public final void accept(Object obj) {
        int kind = this.a;
        Object target = this.target;
        switch (kind) {
            case 0:
                OnBackPressedDispatcher onBackPressedDispatcher = (OnBackPressedDispatcher) target;
                Boolean enabled = (Boolean) obj;
                // This throws if the target is null, before the version check is reached.
                onBackPressedDispatcher.getClass();
                // Whether the dispatcher is asked depends only on BuildCompat.isAtLeastT(), not on the Boolean received.
                if (BuildCompat.isAtLeastT()) {
                    onBackPressedDispatcher.hasEnabledCallbacks();
                    return;
                }
                return;
            default:
                FragmentManager fragmentManager = (FragmentManager) target;
                Configuration configuration = (Configuration) obj;
                // The configuration is forwarded to each added fragment only while the manager
                // is not destroyed.
                if (!fragmentManager.isDestroyed()) {
                    // The fragment list is read once per call, so a fragment added later gets only
                    // the configurations that arrive after it joins.
                    for (Fragment fragment : fragmentManager.getFragments()) fragment.onConfigurationChanged(configuration);
                    return;
                }
                return;
        }
    }
}
