// Stand-in for an internal of the IronSource ad SDK (its test-suite web view wrapper) under an obfuscated
// name; only the members the app's code calls.
package com.ironsource.mediationsdk.testSuite.e;

import android.view.View;

public class b_2 {
    /** The placeholder shown until the web view is ready. */
    public View b;
    /** The web view. */
    public View c;
    /** Whether the page is ready. */
    public boolean f;

    /** Loads the suite's page; a plain stand-in has none. */
    public void a() {
    }
}
