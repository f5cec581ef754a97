/*
 * Picks a view-model factory: the owner's default factory when the owner offers one, otherwise the
 * fragment's own default factory. Reading lazy.value forces the owner on the first call.
 */
package com.example.painting.activities.drawingmodes.paintmode

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class BackStackEntryFactoryProvider(
    private val fragment: Fragment,
    private val lazy: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = lazy.value
        if (owner is HasDefaultViewModelProviderFactory) {
            // Typed as nullable so that a null from the owner falls through to the fragment's
            // factory.
            val factory: ViewModelProvider.Factory? = owner.defaultViewModelProviderFactory
            if (factory != null) {
                return factory
            }
        }
        return fragment.defaultViewModelProviderFactory
    }
}
