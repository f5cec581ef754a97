// The name the merged code gives AndroidX core's WindowInsetsCompat: the real class under that name.
package r0

typealias j0_2 = androidx.core.view.WindowInsetsCompat
