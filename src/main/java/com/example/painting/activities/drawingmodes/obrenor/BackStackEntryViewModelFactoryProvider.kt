/*
 * Chooses a view-model factory for a lazily resolved owner, preferring the owner's own default
 * factory.
 */
package com.example.painting.activities.drawingmodes.obrenor

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class BackStackEntryViewModelFactoryProvider(
    private val fragment: Fragment,
    private val lazyOwner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    /**
     * If the owner does not implement HasDefaultViewModelProviderFactory, the fragment's default
     * factory is used, so a factory is always returned.
     */
    override fun invoke(): ViewModelProvider.Factory =
        ((lazyOwner.value as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory)
}
