/*
 * Returns the view-model store of the lazily resolved owner, forcing the Lazy on the first call.
 */
package com.example.painting.activities.drawingmodes.paintmode

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class BackStackEntryStoreProvider(
    private val lazy: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = lazy.value.viewModelStore
}
