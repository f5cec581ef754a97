// Stand-in for an internal of the Vungle ads SDK (its platform info), not served by the registries here;
// only the member the app's code calls.
package com.vungle.ads.internal.platform;

import com.google.android.gms.appset.AppSetIdInfo;

public class a_2 {
    /** Takes the app-set id that Play services answered; no ad request carries it here. */
    public static void b(a_2 platform, AppSetIdInfo info) {
    }
}
