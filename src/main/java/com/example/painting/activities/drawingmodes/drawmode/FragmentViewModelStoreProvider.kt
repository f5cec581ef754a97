/*
 * Returns the view model store of the lazily resolved owner, and reading ownerLazy.value here
 * resolves that owner on the first call.
 */
package com.example.painting.activities.drawingmodes.drawmode

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class FragmentViewModelStoreProvider(
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = ownerLazy.value.viewModelStore
}
