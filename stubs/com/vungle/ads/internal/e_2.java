// Stand-in for an internal of the Vungle ads SDK (an impression tracker and its listener), not served by the
// registries here; only the method the app's code overrides.
package com.vungle.ads.internal;

import android.view.View;

public final class e_2 {
    private e_2() {
    }

    public interface b_2 {
        void onImpression(View view);
    }
}
