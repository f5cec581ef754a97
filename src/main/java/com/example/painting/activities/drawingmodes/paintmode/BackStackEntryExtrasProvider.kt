/*
 * Reads creation extras from the lazily resolved owner, which forces the Lazy on the first call.
 * An owner without a default factory yields empty extras.
 */
package com.example.painting.activities.drawingmodes.paintmode

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class BackStackEntryExtrasProvider(
    private val lazy: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val owner = lazy.value
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    }
}
