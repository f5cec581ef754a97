// Stand-in for an internal of the IronSource ad SDK (its test-suite page listener) under an obfuscated
// name; only the members the app's code calls.
package com.ironsource.mediationsdk.testSuite.e;

public class b_2$b {
    /** Told when the page's UI is ready; a plain stand-in does nothing. */
    public void onUIReady() {
    }
}
