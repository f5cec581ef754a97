/*
 * Holds the app-wide singletons: one AdsPlugin, one CompositeTracker combining a
 * FirebaseEventLogger and a TenjinSdkProvider, and one retained lifecycle. Each is created lazily
 * through SwitchingProvider and cached by DoubleCheck. The activity, fragment and view model
 * components read these providers directly. activityComponentBuilder() starts the per-activity
 * chain by handing the retained component and this instance to a new ActivityHolder.
 */
package app.injection;

import ads.ironsource.IronSourceAdsProvider;

import ads.AdsPlugin;

import analytics.CompositeTracker;
import analytics.FirebaseEventLogger;
import analytics.TenjinSdkProvider;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;

import dagger.hilt.android.ActivityRetainedLifecycle;

import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;

public final class SingletonComponentImpl extends SingletonComponentBase {
    public final SingletonComponentImpl selfComponent = this;
    public final ActivityRetainedComponentImpl retainedComponent;

    public Provider<AdsPlugin> adsPluginProvider;

    public Provider<CompositeTracker> trackerProvider;

    public Provider<FirebaseEventLogger> firebaseEventLoggerProvider;

    public Provider<TenjinSdkProvider> tenjinSdkProviderProvider;

    public Provider<ActivityRetainedLifecycle> lifecycleProvider;

    public SingletonComponentImpl(ActivityRetainedComponentImpl retainedComponent) {
        this.retainedComponent = retainedComponent;

        // Assignment order does not matter, because SwitchingProvider looks up the other provider
        // fields only when get() runs, and all five are set before the constructor returns.
        this.lifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(this, 0));
        this.firebaseEventLoggerProvider = DoubleCheck.provider(new SwitchingProvider<FirebaseEventLogger>(this, 3));
        this.tenjinSdkProviderProvider = DoubleCheck.provider(new SwitchingProvider<TenjinSdkProvider>(this, 4));
        this.trackerProvider = DoubleCheck.provider(new SwitchingProvider<CompositeTracker>(this, 2));
        this.adsPluginProvider = DoubleCheck.provider(new SwitchingProvider<AdsPlugin>(this, 1));
    }

    @Override
    public final ActivityHolder activityComponentBuilder() {
        return new ActivityHolder(retainedComponent, selfComponent);
    }

    @Override
    public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        // Returns the same RetainedLifecycleImpl on every call because the provider is memoized.
        return lifecycleProvider.get();
    }

    /** Creates the binding selected by {@code id}. */
    public static final class SwitchingProvider<T> implements Provider<T> {
        public final SingletonComponentImpl singletonComponent;

        public final int id;

        public SwitchingProvider(SingletonComponentImpl singletonComponent, int id) {
            this.singletonComponent = singletonComponent;
            this.id = id;
        }

        /**
         * The casts rely on each id being paired with its type in the constructor: 0
         * ActivityRetainedLifecycle, 1 AdsPlugin, 2 CompositeTracker, 3 FirebaseEventLogger, 4
         * TenjinSdkProvider.
         */
        @SuppressWarnings("unchecked")
        @Override
        public final T get() {
            switch (id) {
                case 0:
                    return (T) new RetainedLifecycleImpl();
                case 1:
                    // Ads wrap the analytics tracker. Getting adsPluginProvider therefore also
                    // builds the tracker and, through case 2, both cases 3 and 4.
                    return (T) new AdsPlugin(new IronSourceAdsProvider(singletonComponent.trackerProvider.get()));
                case 2:
                    // Builds the Firebase logger and the Tenjin provider on first use. Case 2 is
                    // reached only through the memoized trackerProvider, so one tracker exists per
                    // component.
                    return (T) new CompositeTracker(singletonComponent.firebaseEventLoggerProvider.get(), singletonComponent.tenjinSdkProviderProvider.get());
                case 3:
                    return (T) new FirebaseEventLogger();
                case 4:
                    return (T) new TenjinSdkProvider();
                // An id outside 0 to 4 throws AssertionError.
                default:
                    throw new AssertionError(id);
            }
        }
    }
}
