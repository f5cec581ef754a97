/*
 * Resolves the lazy owner on each call and returns its view-model store; the first call forces the
 * lazy value.
 */
package com.example.painting.activities.drawingmodes.obrenor

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class BackStackEntryViewModelStoreProvider(
    private val lazyOwner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = lazyOwner.value.viewModelStore
}
