/*
 * Returns the host activity's default view-model creation extras, looked up on each call;
 * requireActivity throws if the fragment is not attached.
 */
package com.example.painting.activities.drawingmodes.obrenor

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasProvider(
    private val fragment: Fragment
) : () -> CreationExtras {
    override fun invoke(): CreationExtras = fragment.requireActivity().defaultViewModelCreationExtras
}
