// The name the merged code gives AndroidX core's OnApplyWindowInsetsListener, whose one method it
// calls c: what implements it is the real listener, its onApplyWindowInsets running c.
package r0

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

interface q_2 : OnApplyWindowInsetsListener {
    fun c(v: View, insets: WindowInsetsCompat): WindowInsetsCompat

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat = c(v, insets)
}
