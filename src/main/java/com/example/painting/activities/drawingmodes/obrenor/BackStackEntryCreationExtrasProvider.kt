/*
 * Produces creation extras from a lazily resolved store owner; the first call forces
 * lazyOwner.value, so the owner must be obtainable by then.
 */
package com.example.painting.activities.drawingmodes.obrenor

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

@Suppress("DEPRECATION")
class BackStackEntryCreationExtrasProvider(
    private val lazyOwner: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    /**
     * An owner that does not expose default extras gets CreationExtras.Empty instead of causing a
     * failure.
     */
    override fun invoke(): CreationExtras =
        (lazyOwner.value as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
}
