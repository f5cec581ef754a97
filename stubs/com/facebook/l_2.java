// Stand-in for the Facebook SDK's internal settings holder (not served by any registry): the fields that
// app.models.ModelCacheLoader and app.facebook.events.DeprecatedEventFilter read. The SDK is never
// initialised here, so the context and application id stay unset.
package com.facebook;

import android.content.Context;
import java.util.HashSet;

public final class l_2 {
    /** The enabled logging behaviours. */
    public static final HashSet<c0> a = new HashSet<>();
    /** The application id. */
    public static String c;
    /** The application context. */
    public static Context i;

    private l_2() {
    }
}
