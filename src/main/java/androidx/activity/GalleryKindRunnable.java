/*
 * Wraps one of many unrelated actions in a single Runnable so it can be posted or scheduled. The
 * integer kind, fixed at construction, picks the branch in run(); the target is kept as a plain
 * Object and only read inside that branch. Kinds 0 to 17 each have their own case, and any other
 * value, negatives included, takes the default branch. Fields are final and no state is shared
 * between branches, so running the same instance twice repeats its action.
 */
package androidx.activity;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.exoplayer2.a.x_2;
import com.example.painting.activities.gallery.GalleryActivity;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.google.firebase.perf.util.Timer;
import com.google.firebase.perf.v1.TraceMetric;
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity;
import com.vungle.ads.j_2$a;
import com.vungle.ads.s;

import databinding.ActivityGalleryBinding;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

/**
 * Runs one fixed action chosen by kind. Each kind casts target to its own type, so a target that does
 * not match its kind fails with ClassCastException when run, not when constructed.
 */
public final class GalleryKindRunnable implements Runnable {
    /**
     * Selects the branch in run(); it is never checked against the supported range, so an
     * out-of-range value silently runs the default action.
     */
    public final int kind;
    public final Object target;

    /**
     * Note the argument order: target comes first and kind second, the reverse of the field order.
     */
    public GalleryKindRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        // Used only by kind 12, as a 0/1 flag for whether both start-trace timers are set.
        int complete = 0;
        switch (kind) {
            case 0:
                j_2.a((j_2) this.target);
                return;
            case 1:
                ((androidx.emoji2.text.l_2.b_2) this.target).c();
                return;
            case 2:
                ((Fragment) this.target).startPostponedEnterTransition();
                return;
            case 3:
                androidx.profileinstaller.c_2.b((Context) this.target, new o.b_2(2), androidx.profileinstaller.c_2.a, false);
                return;
            case 4:
                e_2.o(this.target);
                Intrinsics.checkNotNullParameter(null, "this$0");
                throw null;
            case 5:
                r1.m_2 client = (r1.m_2) this.target;
                Intrinsics.checkNotNullParameter(client, "this$0");
                r1.k_2 tracker = client.b;
                r1.k_2.c_2 observer = client.f;
                // The observer f must be set before this runs. Otherwise the run ends by throwing an
                // uninitialized-property exception naming "observer".
                if (observer == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("observer");
                    throw null;
                }
                tracker.getClass();
                r1.k_2.d_2 entry;
                // The lookup for this observer is done while holding tracker.j's lock; the rest of
                // the branch works on the returned entry without it.
                synchronized (tracker.j) {
                    entry = tracker.j.c(observer);
                }
                if (entry != null) {
                    r1.k_2.b_2 state = tracker.i;
                    int[] ids = entry.b;
                    // state.c receives a copy of the entry's ids array, so it cannot change
                    // entry.b. Because of the &&, tracker.a.m() is only asked when state.c returns
                    // true, and tracker.d runs only when both are true.
                    if (state.c(Arrays.copyOf(ids, ids.length)) && tracker.a.m()) {
                        tracker.d(tracker.a.g().Y());
                        return;
                    }
                    return;
                }
                return;
            case 6:
                Intrinsics.checkNotNullParameter((r1.q_2) this.target, "this$0");
                throw null;
            case 7:
                com.applovin.exoplayer2.a.a_2.b0((com.applovin.exoplayer2.a.a_2) this.target);
                return;
            case 8:
                ((com.applovin.exoplayer2.ui.f_2) this.target).b();
                return;
            case 9:
                // Sizes the background image to the root layout and then attaches a scroll
                // listener. The binding is re-read and null-checked before each of the three uses,
                // so a null binding fails at the first check.
                GalleryActivity galleryActivity = (GalleryActivity) this.target;
                Intrinsics.checkNotNullParameter(galleryActivity, "this$0");
                ActivityGalleryBinding backgroundBinding = galleryActivity.binding;
                Intrinsics.checkNotNull(backgroundBinding);
                ViewGroup.LayoutParams layoutParams = ((ImageView) backgroundBinding.backgroundImage).getLayoutParams();
                ActivityGalleryBinding rootBinding = galleryActivity.binding;
                Intrinsics.checkNotNull(rootBinding);
                // The height is read when this runs; a root layout not yet laid out reports 0,
                // which would collapse the image.
                layoutParams.height = ((ConstraintLayout) rootBinding.rootLayout).getHeight();
                ActivityGalleryBinding listBinding = galleryActivity.binding;
                Intrinsics.checkNotNull(listBinding);
                ((RecyclerView) listBinding.recyclerView).addOnScrollListener(new GalleryActivity.GalleryScrollListener(galleryActivity));
                return;
            case 10:
                n5.l_2 task = (n5.l_2) this.target;
                task.getClass();
                // The work is handed to task.d rather than done here.
                task.d.d(new x_2(task, 4));
                return;
            case 11:
                s6.k_2 delegate = (s6.k_2) this.target;
                // The popup state is read once, passed to t, and only then stored in j, so t still
                // sees the previous j.
                boolean isPopupShowing = delegate.e.isPopupShowing();
                delegate.t(isPopupShowing);
                delegate.j = isPopupShowing;
                return;
            case 12:
                AppStartTrace appStartTrace = (AppStartTrace) this.target;
                // Only the first run records anything; n is assigned below, so later runs find it
                // set and return at once.
                if (appStartTrace.n == null) {
                    Timer startTimer = AppStartTrace.b();
                    appStartTrace.d.getClass();
                    appStartTrace.n = new Timer();
                    TraceMetric.b_2 preDrawBuilder = TraceMetric.newBuilder();
                    preDrawBuilder.l("_experiment_preDraw");
                    preDrawBuilder.j(startTimer.b);
                    // The duration is the difference of the c fields, e.g. a start c of 1000 and
                    // an n.c of 1350 give 350. The second metric below uses the d fields the same
                    // way.
                    preDrawBuilder.k(appStartTrace.n.c - startTimer.c);
                    TraceMetric preDrawMetric = preDrawBuilder.build();
                    TraceMetric.b_2 traceBuilder = appStartTrace.f;
                    traceBuilder.d(preDrawMetric);
                    TraceMetric.b_2 uptimeBuilder = TraceMetric.newBuilder();
                    uptimeBuilder.l("_experiment_preDraw_uptimeMillis");
                    uptimeBuilder.j(startTimer.b);
                    uptimeBuilder.k(appStartTrace.n.d - startTimer.d);
                    traceBuilder.d(uptimeBuilder.build());
                    // n was assigned just above, so this effectively tests only whether m is
                    // already set.
                    if (appStartTrace.n != null && appStartTrace.m != null) {
                        complete = 1;
                    }
                    if (complete != 0) {
                        // The work on s is queued before d() is called, and d() runs only when b
                        // is true.
                        AppStartTrace.s.execute(new y8.a_2(appStartTrace, 1));
                        if (appStartTrace.b) {
                            appStartTrace.d();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 13:
                com.ironsource.mediationsdk.testSuite.a_2 suite = (com.ironsource.mediationsdk.testSuite.a_2) this.target;
                Intrinsics.checkNotNullParameter(suite, "this$0");
                // The children are cleared first, then the view group is detached from the
                // activity's container, if both the activity and the container still exist.
                ViewGroup viewGroup = suite.c;
                if (viewGroup != null) {
                    viewGroup.removeAllViews();
                }
                TestSuiteActivity testSuiteActivity = suite.a.get();
                if (testSuiteActivity != null) {
                    ViewGroup container = testSuiteActivity.getContainer();
                    if (container != null) {
                        container.removeView(suite.c);
                    }
                }
                // The reference is dropped even when no activity or container was found to detach
                // it from.
                suite.c = null;
                return;
            case 14:
                j_2$a.a((com.vungle.ads.j_2) this.target);
                return;
            case 15:
                com.vungle.ads.o_2.a((com.vungle.ads.o_2) this.target);
                return;
            case 16:
                s.a.e((s) this.target);
                return;
            case 17:
                com.vungle.ads.internal.presenter.e_2.a((com.vungle.ads.internal.presenter.e_2) this.target);
                return;
            // Reached by every kind outside 0 to 17.
            default:
                com.vungle.ads.internal.util.a_2.a((com.vungle.ads.internal.util.a_2) this.target);
                return;
        }
    }
}
