/*
 * Adapts the platform back-invoked callback to one of two targets chosen by a: kind 0 runs the
 * target as a Runnable, and any other kind calls S() on it.
 */
package androidx.activity;

import android.window.OnBackInvokedCallback;

public final class KindBackInvokedCallback implements OnBackInvokedCallback {
    public final int a;
    public final Object target;

    public KindBackInvokedCallback(Object target, int kind) {
        this.a = kind;
        this.target = target;
    }

    @Override
    public final void onBackInvoked() {
        switch (this.a) {
            case 0:
                ((Runnable) this.target).run();
                return;
            default:
                ((i.j_2) this.target).S();
                return;
        }
    }
}
