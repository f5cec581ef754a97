// Stand-in for an internal of the Vungle ads SDK (an ad, not served by the registries here); the app's code
// only hands it on to j_2.
package com.vungle.ads;

public class n_2 {
}
