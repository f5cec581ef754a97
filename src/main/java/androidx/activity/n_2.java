package androidx.activity;

import android.window.OnBackInvokedCallback;

/**
 * Kind 0 runs the held Runnable. Any other kind calls S() on the held i.j_2.
 */
public final class n_2 implements OnBackInvokedCallback {
    public final int a;
    public final Object b;

    public n_2(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final void onBackInvoked() {
        switch (this.a) {
            case 0:
                ((Runnable) this.b).run();
                return;
            default:
                ((i.j_2) this.b).S();
                return;
        }
    }
}
