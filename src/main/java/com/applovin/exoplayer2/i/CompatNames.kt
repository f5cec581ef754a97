package com.applovin.exoplayer2.i

import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import databinding.PaintModeBinding

// The names n_2 gives members of AndroidX core classes and of the paint screen's binding, joined to the
// real members.

internal fun WindowInsetsCompat.a(typeMask: Int): Insets = getInsets(typeMask)

internal val Insets.b: Int get() = top

/** The view that n_2's window-insets listener moves below the top panel: the painting field. */
internal val PaintModeBinding.insetOffsetView: View get() = paintingFieldView
