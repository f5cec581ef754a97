package androidx.datastore.preferences.protobuf;

import android.animation.ObjectAnimator;

/**
 * Shared helper of the paint screen's panel animations: gives an animator its duration.
 */
public final class i_2 {
    private i_2() {
    }

    public static void h(ObjectAnimator animator, long duration) {
        animator.setDuration(duration);
    }
}
