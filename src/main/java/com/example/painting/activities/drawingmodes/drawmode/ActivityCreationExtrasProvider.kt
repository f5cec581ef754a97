/*
 * Returns the default view model creation extras of the activity hosting the fragment; calling it
 * before the fragment is attached throws through requireActivity.
 */
package com.example.painting.activities.drawingmodes.drawmode

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class ActivityCreationExtrasProvider(private val fragment: Fragment) : Lambda<CreationExtras>(0),
    Function0<CreationExtras> {
    override fun invoke(): CreationExtras = fragment.requireActivity().defaultViewModelCreationExtras
}
