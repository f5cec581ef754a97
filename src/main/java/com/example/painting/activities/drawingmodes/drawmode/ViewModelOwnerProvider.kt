/*
 * Returns the fragment from the given FragmentProvider, typed as a ViewModelStoreOwner, so it can
 * back the owner-based providers.
 */
package com.example.painting.activities.drawingmodes.drawmode

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class ViewModelOwnerProvider(private val provider: FragmentProvider) : Lambda<ViewModelStoreOwner>(0),
    Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = provider.invoke()
}
