// The name the merged code gives AndroidX core's InputContentInfoCompat: the real class under that name.
package u0

typealias i_2 = androidx.core.view.inputmethod.InputContentInfoCompat
