/*
 * Picks the view model factory: the lazily resolved owner's default factory when the owner offers
 * one, otherwise the fragment's own default factory.
 */
package com.example.painting.activities.drawingmodes.drawmode

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class OwnerFactoryProvider(
    private val fragment: Fragment,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerLazy.value
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelProviderFactory
                ?: fragment.defaultViewModelProviderFactory
        } else {
            // Owners without default factories fall back to the fragment, so a factory is returned
            // in every case.
            fragment.defaultViewModelProviderFactory
        }
    }
}
