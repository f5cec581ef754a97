/*
 * Returns the host activity's default view-model creation extras, looking up the activity on each
 * call; throws if the fragment is detached.
 */
package com.example.painting.activities.drawingmodes.paintmode

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasProvider(
    private val fragment: Fragment,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras = fragment.requireActivity().defaultViewModelCreationExtras
}
