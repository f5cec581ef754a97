/*
 * Runs one of many unrelated deferred actions, picked by an int kind that is fixed when the object
 * is built, so one Runnable class can serve back presses, toolbar refresh, layout fixes that need
 * measured sizes, ad SDK callbacks, a service timeout and the billing connection. The constructor
 * only stores the kind and the target. run reads both on every call and casts the target to the
 * type its case expects. Kinds 0 through 21 each have a case, and every other value, negatives
 * included, goes to the billing-connection branch.
 */
package androidx.activity;

import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.u1_2;

import com.example.painting.activities.complexpictureselectionmenu.ComplexPictureSelectionMenuActivity;
import com.example.painting.activities.complexpictureselectionmenu.ScrollBackgroundListener;
import com.example.painting.activities.shop.ShopFragment;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.ironsource.adapters.vungle.rewardedvideo.VungleRewardedVideoAdapter;
import com.ironsource.environment.thread.IronSourceThreadManager;
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity;
import com.ironsource.mediationsdk.testSuite.e.b_2$b;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsTokenListener;
import com.unity3d.services.ads.UnityAdsImplementation;
import com.unity3d.services.ads.operation.show.ShowOperationState;
import com.unity3d.services.banners.view.ScarBannerContainer;
import com.vungle.ads.j_2$a;
import com.vungle.ads.n0_2;
import com.vungle.ads.s;

import databinding.ActivityComplexPictureSelectionMenuBinding;
import databinding.FragmentShopBinding;

import java.util.concurrent.CountDownLatch;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import purchases.PurchasesDataSource;

import r8.f0_2;

/**
 * Runs one fixed action chosen by kind. Each kind casts target to its own type, so a mismatched target
 * fails with ClassCastException only when run.
 */
public final class MenuKindRunnable implements Runnable {
    /**
     * Chooses the case in run. Any value that no case matches, such as 22 or -1, runs the default
     * branch, so the target must then be a PurchasesDataSource.
     */
    public final int kind;
    /**
     * Typed as Object because its real type depends only on kind. It is read again on each run, so
     * posting the same instance twice acts on the same object twice.
     */
    public final Object target;

    /**
     * Target comes first and kind second, which is the reverse of the field order. Nothing is
     * checked here.
     */
    public MenuKindRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Scratch values: topMargin and marginLayoutParams are used only by kind 5 and start at 0
        // and null.
        int kind = this.kind;
        int topMargin = 0;
        ViewGroup.MarginLayoutParams marginLayoutParams = null;
        switch (kind) {
            // Triggers the dispatcher's back handling, the same path a real back press goes
            // through.
            case 0:
                ((OnBackPressedDispatcher) this.target).onBackPressed();
                return;
            // Makes the toolbar rebuild its menu items.
            case 1:
                ((Toolbar) this.target).invalidateMenu();
                return;
            case 2:
                ((u1_2) this.target).c(false);
                return;
            case 3:
                r1.k_2 tracker = (r1.k_2) this.target;
                // g is cleared and i.d() is called under the same lock, so holders of tracker.l
                // see both changes together.
                synchronized (tracker.l) {
                    tracker.g = false;
                    tracker.i.d();
                    // The Unit value is never read. The block's only effects are the two writes
                    // above.
                    Unit unit = Unit.INSTANCE;
                }
                return;
            case 4:
                com.applovin.exoplayer2.m.a.i_2.a((com.applovin.exoplayer2.m.a.i_2) this.target);
                return;
            case 5:
                // Sizes the category background, offsets it by the list's current scroll position,
                // and then attaches ScrollBackgroundListener so that later scrolls are handled
                // there. Each binding read is null-checked, so a binding that has already been
                // cleared throws NullPointerException at the first check.
                ComplexPictureSelectionMenuActivity complexPictureSelectionMenuActivity = (ComplexPictureSelectionMenuActivity) this.target;
                Intrinsics.checkNotNullParameter(complexPictureSelectionMenuActivity, "this$0");
                ActivityComplexPictureSelectionMenuBinding heightBinding = complexPictureSelectionMenuActivity.binding;
                Intrinsics.checkNotNull(heightBinding);
                ViewGroup.LayoutParams layoutParams = heightBinding.picturesCategoriesRecyclerViewBackground.getLayoutParams();
                ActivityComplexPictureSelectionMenuBinding rootBinding = complexPictureSelectionMenuActivity.binding;
                Intrinsics.checkNotNull(rootBinding);
                // The background is made as tall as the root layout. The root must already be laid
                // out, or this height is 0.
                layoutParams.height = rootBinding.rootLayout.getHeight();
                ActivityComplexPictureSelectionMenuBinding offsetBinding = complexPictureSelectionMenuActivity.binding;
                Intrinsics.checkNotNull(offsetBinding);
                // This is how far the list has scrolled, in pixels. At the top it is 0, so the
                // background keeps a translation of 0.
                float computeVerticalScrollOffset = (float) offsetBinding.picturesCategoriesRecyclerView.computeVerticalScrollOffset();
                ActivityComplexPictureSelectionMenuBinding backgroundBinding = complexPictureSelectionMenuActivity.binding;
                Intrinsics.checkNotNull(backgroundBinding);
                View background = backgroundBinding.picturesCategoriesRecyclerViewBackground;
                Intrinsics.checkNotNullExpressionValue(background, "binding.picturesCategoriesRecyclerViewBackground");
                ViewGroup.LayoutParams backgroundParams = background.getLayoutParams();
                // Only MarginLayoutParams carry a top margin. Any other params count as a margin
                // of 0.
                if (backgroundParams instanceof ViewGroup.MarginLayoutParams) {
                    marginLayoutParams = (ViewGroup.MarginLayoutParams) backgroundParams;
                }
                if (marginLayoutParams != null) {
                    topMargin = marginLayoutParams.topMargin;
                }
                float margin = (float) topMargin;
                DisplayMetrics displayMetrics = complexPictureSelectionMenuActivity.getResources().getDisplayMetrics();
                Intrinsics.checkNotNullExpressionValue(displayMetrics, "resources.displayMetrics");
                // Unit 1 is dp. The upper value is 24dp plus the top margin. At density 2.0 with a
                // 16px margin, that is 48 + 16 = 64px.
                float translation = RangesKt.coerceIn(computeVerticalScrollOffset, 0.0f, TypedValue.applyDimension(1, 24.0f, displayMetrics) + margin);
                ActivityComplexPictureSelectionMenuBinding translationBinding = complexPictureSelectionMenuActivity.binding;
                Intrinsics.checkNotNull(translationBinding);
                // Negated so the background moves up as the list scrolls.
                translationBinding.picturesCategoriesRecyclerViewBackground.setTranslationY(-translation);
                ActivityComplexPictureSelectionMenuBinding listenerBinding = complexPictureSelectionMenuActivity.binding;
                Intrinsics.checkNotNull(listenerBinding);
                // A new listener is added on each run of kind 5, so running it twice attaches two
                // listeners.
                listenerBinding.picturesCategoriesRecyclerView.addOnScrollListener(new ScrollBackgroundListener(complexPictureSelectionMenuActivity));
                return;
            case 6:
                // Jumps the shop pager straight to page 1 with no scroll animation. The content
                // view is then scaled by scaleFactor and shifted.
                ShopFragment shopFragment = (ShopFragment) this.target;
                int initialTabIndex = ShopFragment.INITIAL_TAB_INDEX;
                Intrinsics.checkNotNullParameter(shopFragment, "this$0");
                FragmentShopBinding pagerBinding = shopFragment.binding;
                Intrinsics.checkNotNull(pagerBinding);
                pagerBinding.viewPager.setCurrentItem(1, false);
                FragmentShopBinding contentBinding = shopFragment.binding;
                Intrinsics.checkNotNull(contentBinding);
                View contentView = contentBinding.contentView;
                // The same factor is used on both axes, so the content keeps its aspect ratio.
                float scale = shopFragment.scaleFactor;
                contentView.setScaleX(scale);
                contentView.setScaleY(scale);
                // With the default centre pivot, scaling grows the view equally on each side.
                // Shifting by half the growth keeps the left and bottom edges in place. For
                // example, width 400 at scale 1.2 grows 80px, so translationX is 40.
                float width = (contentView.getWidth() * scale) - ((float) contentView.getWidth());
                contentView.setTranslationX(width / 2.0f);
                // This value is negative, so the view moves up by half its height growth. For
                // example, height 300 at scale 1.2 grows 60px, which gives translationY -30. A
                // scale below 1 gives negative growth, so both shifts reverse direction and the
                // same edges still stay put.
                contentView.setTranslationY(-(((contentView.getHeight() * scale) - ((float) contentView.getHeight())) / 2.0f));
                return;
            case 7:
                ((s6.d_2) this.target).t(true);
                return;
            case 8:
                m8.d_2 worker = (m8.d_2) this.target;
                Object lock = m8.d_2.m;
                worker.b(false);
                return;
            case 9:
                // The log text marks this as a timeout path. a.getAction() names the intent that
                // was still being handled when the wake lock was released.
                f0_2.a_2 intentTask = (f0_2.a_2) this.target;
                // Completing the task with null releases whoever waits on it. trySetResult does
                // nothing if the task is already complete.
                Log.w("FirebaseMessaging",
                        "Service took too long to process intent: " + intentTask.a.getAction() + " Releasing WakeLock.");
                intentTask.b.trySetResult(null);
                return;
            case 10:
                AppStartTrace appStartTrace = (AppStartTrace) this.target;
                // The accumulated trace is built at the moment this runs and sent with
                // FOREGROUND_BACKGROUND.
                appStartTrace.c.c(appStartTrace.f.build(), f9.b_2.FOREGROUND_BACKGROUND);
                return;
            case 11:
                VungleRewardedVideoAdapter.a((n0_2) this.target);
                return;
            case 12:
                // If this runs more than once, each run counts down again, so a latch whose count
                // is above one can be released by repeated runs of one instance.
                CountDownLatch countDownLatch = (CountDownLatch) this.target;
                IronSourceThreadManager ironSourceThreadManager = IronSourceThreadManager.INSTANCE;
                Intrinsics.checkNotNullParameter(countDownLatch, "$latch");
                // Decrements the latch once. Waiters in await() proceed only when the count
                // reaches zero.
                countDownLatch.countDown();
                return;
            case 13:
                // Swaps the placeholder view b in the container for the wrapper's web view c, but
                // only while c has no parent. If c is already attached, nothing happens. Every
                // read of c or b checks for null again and throws an uninitialized-property
                // exception naming mWebViewWrapper or mContainer.
                TestSuiteActivity testSuiteActivity = (TestSuiteActivity) this.target;
                int unusedValue = TestSuiteActivity.e;
                Intrinsics.checkNotNullParameter(testSuiteActivity, "this$0");
                com.ironsource.mediationsdk.testSuite.e.b_2 webViewWrapper = testSuiteActivity.c;
                if (webViewWrapper == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mWebViewWrapper");
                    throw null;
                } else if (webViewWrapper.c.getParent() == null) {
                    ViewGroup container = testSuiteActivity.b;
                    if (container != null) {
                        com.ironsource.mediationsdk.testSuite.e.b_2 webViewWrapper2 = testSuiteActivity.c;
                        if (webViewWrapper2 != null) {
                            // b is removed before c is added, so the container never holds both
                            // views at once.
                            container.removeView(webViewWrapper2.b);
                            ViewGroup container2 = testSuiteActivity.b;
                            if (container2 != null) {
                                com.ironsource.mediationsdk.testSuite.e.b_2 webViewWrapper3 = testSuiteActivity.c;
                                if (webViewWrapper3 != null) {
                                    // -1 is MATCH_PARENT, so the web view fills the container in
                                    // place of the removed b view.
                                    container2.addView(webViewWrapper3.c, new RelativeLayout.LayoutParams(-1, -1));
                                    com.ironsource.mediationsdk.testSuite.e.b_2 webViewWrapper4 = testSuiteActivity.c;
                                    if (webViewWrapper4 != null) {
                                        // a() on the wrapper runs only after the web view is in
                                        // the container.
                                        webViewWrapper4.a();
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("mWebViewWrapper");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("mWebViewWrapper");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("mContainer");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("mWebViewWrapper");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mContainer");
                        throw null;
                    }
                }
                return;
            case 14:
                com.ironsource.mediationsdk.testSuite.e.b_2 wrapper = (com.ironsource.mediationsdk.testSuite.e.b_2) this.target;
                Intrinsics.checkNotNullParameter(wrapper, "this$0");
                // Only the flag is set here, and no other state changes.
                wrapper.f = true;
                return;
            case 15:
                b_2$b listener = (b_2$b) this.target;
                Intrinsics.checkNotNullParameter(listener, "this$0");
                // Tells the listener that its UI is ready, after the non-null check on the
                // listener.
                listener.onUIReady();
                return;
            case 16:
                // Kinds 16, 17, 18, 20 and 21 pass the target to a static method on an ad SDK
                // class. Kind 19 calls onInitializationComplete on the listener directly.
                UnityAdsImplementation.a((IUnityAdsTokenListener) this.target);
                return;
            case 17:
                ShowOperationState.c((ShowOperationState) this.target);
                return;
            case 18:
                ScarBannerContainer.a((ScarBannerContainer) this.target);
                return;
            case 19:
                ((IUnityAdsInitializationListener) this.target).onInitializationComplete();
                return;
            case 20:
                j_2$a.e((com.vungle.ads.j_2) this.target);
                return;
            case 21:
                s.a.d((s) this.target);
                return;
            default:
                // Reached by every kind that is not listed above. It starts the billing client's
                // connection and passes this data source as the listener, so the data source must
                // implement the billing client's state-listener interface.
                PurchasesDataSource purchasesDataSource = (PurchasesDataSource) this.target;
                Handler handler = PurchasesDataSource.handler;
                Intrinsics.checkNotNullParameter(purchasesDataSource, "this$0");
                // client.a0 receives this data source itself.
                purchasesDataSource.getBillingClient().startConnection(purchasesDataSource);
                return;
        }
    }
}
