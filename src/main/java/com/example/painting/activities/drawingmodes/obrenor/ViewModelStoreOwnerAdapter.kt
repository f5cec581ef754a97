/*
 * Exposes the provider's fragment as a ViewModelStoreOwner; the cast holds because Fragment
 * implements that interface.
 */
package com.example.painting.activities.drawingmodes.obrenor

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerAdapter(
    private val provider: FragmentViewModelOwnerProvider
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = provider() as ViewModelStoreOwner
}
