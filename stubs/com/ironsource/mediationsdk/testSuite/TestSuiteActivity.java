// Stand-in for a class of the IronSource ad SDK (no registry serves it); only the members the app's code
// calls. Nothing in the app opens it.
package com.ironsource.mediationsdk.testSuite;

import android.view.ViewGroup;

public class TestSuiteActivity {
    public static int e;

    /** The container the suite's web view is shown in. */
    public ViewGroup b;
    /** The suite's web view wrapper. */
    public com.ironsource.mediationsdk.testSuite.e.b_2 c;

    public ViewGroup getContainer() {
        return b;
    }
}
