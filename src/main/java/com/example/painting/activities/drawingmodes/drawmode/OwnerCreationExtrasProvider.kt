/*
 * Returns the lazily resolved owner's default creation extras when the owner provides default
 * factories, and CreationExtras.Empty for any other owner.
 */
package com.example.painting.activities.drawingmodes.drawmode

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class OwnerCreationExtrasProvider(
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : Lambda<CreationExtras>(0), Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val owner = ownerLazy.value
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            // An owner that only implements ViewModelStoreOwner gets no extras at all.
            CreationExtras.Empty
        }
    }
}
