package com.example.painting.activities.drawingmodes.obrenor

import androidx.fragment.app.n0_2
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class BackStackEntryViewModelStoreProvider(
    private val lazyOwner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    /**
     * Resolved through lazyOwner at each call, not when this provider is constructed.
     */
    override fun invoke(): ViewModelStore = n0_2.a(lazyOwner).viewModelStore
}
