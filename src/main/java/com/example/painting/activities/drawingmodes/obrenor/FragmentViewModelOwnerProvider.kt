/*
 * Always returns the same fragment it was built with.
 */
package com.example.painting.activities.drawingmodes.obrenor

import androidx.fragment.app.Fragment

class FragmentViewModelOwnerProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
