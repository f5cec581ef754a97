/*
 * Hands out the wrapped provider's fragment as a ViewModelStoreOwner, which Fragment implements.
 */
package com.example.painting.activities.drawingmodes.paintmode

import androidx.lifecycle.ViewModelStoreOwner

class OwnerStoreProvider(
    private val provider: FragmentProvider,
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = provider.invoke()
}
