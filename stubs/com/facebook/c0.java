// Stand-in for an internal type of the Facebook SDK (not served by any registry): a logging behaviour,
// named by app.models.ModelCacheLoader.
package com.facebook;

public final class c0 {
}
