package com.applovin.exoplayer2.i

import android.view.View
import databinding.PaintModeBinding

// The name n_2 gives a view of the paint screen's binding (those of WindowInsetsCompat's members are in r0).

/** The view that n_2's window-insets listener moves below the top panel: the painting field. */
internal val PaintModeBinding.insetOffsetView: View get() = paintingFieldView
