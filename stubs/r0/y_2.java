// Stand-in for AndroidX core's ViewCompat under the name the merged code gives it, holding only the
// call it makes (j: performReceiveContent), handed on to the real ViewCompat.
package r0;

import android.view.View;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;

public final class y_2 {
    private y_2() {
    }

    /** The part of the payload that the view's receivers did not take, or null when all was taken. */
    public static ContentInfoCompat j(View view, ContentInfoCompat payload) {
        return ViewCompat.performReceiveContent(view, payload);
    }
}
