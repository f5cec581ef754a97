// Stand-in for an internal of the Vungle ads SDK (no registry serves it) under an obfuscated name; only
// the members the app's code calls. No ad ever loads.
package com.vungle.ads;

public class s {
    /** The ad's listener calls. */
    public static final class a {
        private a() {
        }

        /** A plain stand-in has no listener to tell. */
        public static void d(s ad) {
        }

        /** A plain stand-in has no listener to tell. */
        public static void e(s ad) {
        }
    }
}
