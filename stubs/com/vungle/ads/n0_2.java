// Stand-in for an internal of the Vungle ads SDK (no registry serves it) under an obfuscated name; only
// the members the app's code calls. No ad ever loads.
package com.vungle.ads;

public class n0_2 {
}
