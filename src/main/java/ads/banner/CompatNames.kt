package ads.banner

import android.net.Uri
import androidx.core.view.inputmethod.InputContentInfoCompat

// The names ForwardingCallback gives members of AndroidX core's InputContentInfoCompat, joined to the
// real members (those of WindowInsetsCompat are in r0).

/** The content info's implementation; InputContentInfoCompat itself makes each of its calls. */
internal val InputContentInfoCompat.a: InputContentInfoCompat get() = this

internal fun InputContentInfoCompat.a(): Any? = unwrap()

internal fun InputContentInfoCompat.b(): Uri = contentUri

internal fun InputContentInfoCompat.c() = requestPermission()

internal fun InputContentInfoCompat.d(): Uri? = linkUri
