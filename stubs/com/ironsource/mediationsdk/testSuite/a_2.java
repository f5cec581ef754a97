// Stand-in for an internal of the IronSource ad SDK (no registry serves it) under an obfuscated name;
// only the members the app's code calls.
package com.ironsource.mediationsdk.testSuite;

import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public class a_2 {
    /** The test-suite screen, while it exists. */
    public final WeakReference<TestSuiteActivity> a;
    /** The view this object shows in that screen's container. */
    public ViewGroup c;

    public a_2(TestSuiteActivity activity) {
        this.a = new WeakReference<>(activity);
    }
}
