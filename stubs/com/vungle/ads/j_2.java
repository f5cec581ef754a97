// Stand-in for an internal of the Vungle ads SDK (not served by the registries here); only the member the
// app's code calls. No ad is shown, so no impression is reported.
package com.vungle.ads;

import android.view.View;

public final class j_2 {
    private j_2() {
    }

    public static void e(n_2 ad, View view) {
    }
}
