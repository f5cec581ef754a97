package com.example.painting.activities.drawingmodes.drawmode

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

// Supplies the fragment itself as the view model owner
class FragmentProvider(private val fragment: Fragment) : Lambda<Fragment>(0),
    Function0<Fragment> {
    /**
     * Holds nothing but the fragment, so every call returns that same instance.
     */
    override fun invoke(): Fragment = fragment
}
