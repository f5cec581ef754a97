// The name the merged code gives AndroidX core's WindowInsetsCompat: the real class under that name,
// and the names it gives two of its members, joined to the real members.
package r0

import androidx.core.graphics.Insets

typealias j0_2 = androidx.core.view.WindowInsetsCompat

fun j0_2.a(typeMask: Int): Insets = getInsets(typeMask)

val Insets.b: Int get() = top
