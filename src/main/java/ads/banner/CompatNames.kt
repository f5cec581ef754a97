package ads.banner

import android.net.Uri
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.inputmethod.InputContentInfoCompat

// The names ForwardingCallback gives members of AndroidX core classes, joined to the real members.

internal fun WindowInsetsCompat.a(typeMask: Int): Insets = getInsets(typeMask)

internal val Insets.b: Int get() = top

/** The content info's implementation; InputContentInfoCompat itself makes each of its calls. */
internal val InputContentInfoCompat.a: InputContentInfoCompat get() = this

internal fun InputContentInfoCompat.a(): Any? = unwrap()

internal fun InputContentInfoCompat.b(): Uri = contentUri

internal fun InputContentInfoCompat.c() = requestPermission()

internal fun InputContentInfoCompat.d(): Uri? = linkUri
