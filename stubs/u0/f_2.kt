// The name the merged code gives AndroidX core's InputConnectionCompat.OnCommitContentListener, whose one
// method it calls d: what implements it is the real listener, its onCommitContent running d.
package u0

import android.os.Bundle
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat

interface f_2 : InputConnectionCompat.OnCommitContentListener {
    fun d(content: i_2, flags: Int, extras: Bundle?): Boolean

    override fun onCommitContent(inputContentInfo: InputContentInfoCompat, flags: Int, opts: Bundle?): Boolean =
        d(inputContentInfo, flags, opts)
}
