/*
 * Builds the per-activity object graph. It reads singletons from SingletonComponentImpl and the
 * DataStore and application context from ActivityRetainedComponentImpl, and adds its own Crossp
 * and NotificationScheduler, each created at most once per instance. inject(MainActivity) fills
 * the activity's fields, and getHiltInternalFactoryFactory() hands Hilt the view model names
 * together with a ComponentFactory that builds their component. fragmentComponentBuilder() starts
 * the fragment-level chain through ComponentHolder. SkinsRepository and UserSaveLocalDataSource
 * are built afresh on each call, but always over the retained component's single memoized
 * DataStore.
 */
package app.injection;

import android.app.Activity;
import android.content.Context;

import app.painting.datasource.UserSaveLocalDataSource;

import com.example.painting.activities.MainActivity;

import crossp.Crossp;

import androidx.datastore.core.DataStore;

import javax.inject.Provider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import androidx.datastore.preferences.core.Preferences;

import dagger.internal.DoubleCheck;

import app.painting.repository.SkinsRepository;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

import dagger.internal.Preconditions;

public final class ActivityComponentImpl extends ActivityComponentBase {
    public final SingletonComponentImpl singletonComponent;

    /**
     * Points at this instance so it can be handed to ComponentHolder as the parent activity
     * component.
     */
    public final ActivityComponentImpl activityComponent = this;

    public final ActivityRetainedComponentImpl retainedComponent;

    public final Activity activity;

    /**
     * The constructor wraps this in DoubleCheck, so every get() on this component returns the same
     * Crossp, built from the activity on the first call.
     */
    public Provider<Crossp> crosspProvider;

    /**
     * Memoized the same way, so MainActivity and the screens injected through ActivityInjector
     * share one NotificationScheduler per activity component.
     */
    public Provider<NotificationScheduler> notificationSchedulerProvider;

    public ActivityComponentImpl(
            ActivityRetainedComponentImpl retainedComponent,
            SingletonComponentImpl singletonComponent,
            Activity activity) {
        this.retainedComponent = retainedComponent;
        this.singletonComponent = singletonComponent;
        this.activity = activity;

        // SwitchingProvider reads the activity field only when get() runs, so the field must be
        // assigned above first. The ids 0 and 1 must match the cases in SwitchingProvider.get().
        this.crosspProvider = DoubleCheck.provider(new SwitchingProvider<Crossp>(this, 0));
        this.notificationSchedulerProvider = DoubleCheck.provider(new SwitchingProvider<NotificationScheduler>(this, 1));
    }

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // These 12 names are the same keys that ViewModelComponentImpl.getHiltViewModelMap() maps.
        // Keep both lists in step when adding a view model.
        List<String> list = new ArrayList<>(12);
        list.add("com.example.painting.activities.complexpictureselectionmenu.ComplexPictureSelectionMenuViewModel");
        list.add("com.example.painting.activities.drawingmodes.drawmode.DrawModeViewModel");
        list.add("com.example.painting.activities.drawingmodes.fireworksmode.FireworksModeViewModel");
        list.add("com.example.painting.activities.gallerypicture.GalleryPictureViewModel");
        list.add("com.example.painting.activities.gallery.GalleryViewModel");
        list.add("com.example.painting.activities.shop.iappage.IAPPageFragmentViewModel");
        list.add("com.example.painting.activities.drawingmodes.obrenor.ObreNorViewModel");
        list.add("com.example.painting.activities.mainmenu.MainMenuViewModel");
        list.add("com.example.painting.activities.MainViewModel");
        list.add("com.example.painting.activities.drawingmodes.paintmode.PaintModeViewModel");
        list.add("com.example.painting.activities.shop.ShopFragmentViewModel");
        list.add("com.example.painting.activities.shop.galrinia.GalriNiaFragmentViewModel");

        // Builds the key set by size. An empty list gives an empty set, one name gives a singleton
        // set, and more names give an unmodifiable copy of a HashSet that drops duplicates; with
        // the 12 names above, the last branch is taken. The ComponentFactory passed with it
        // creates a ViewModelComponentImpl for the view models.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
                list.isEmpty()
                        ? Collections.emptySet()
                        : list.size() == 1
                        ? Collections.singleton(list.get(0))
                        : Collections.unmodifiableSet(new HashSet<>(list)),
                new ComponentFactory(retainedComponent, singletonComponent));
    }

    @Override
    public final void inject(final MainActivity mainActivity) {
        // Getting adsPluginProvider first also builds the shared tracker, because the AdsPlugin
        // case in SingletonComponentImpl fetches it. The next line then receives that same
        // tracker.
        mainActivity.adsPlugin = singletonComponent.adsPluginProvider.get();

        mainActivity.analyticsPlugin = singletonComponent.trackerProvider.get();
        mainActivity.crossp = crosspProvider.get();
        mainActivity.notifications = notificationSchedulerProvider.get();
        // Unlike the memoized fields above, a new SkinsRepository is made on every inject call.
        mainActivity.skinsRepository = createSkinsRepository();
    }

    @Override
    public final ComponentHolder fragmentComponentBuilder() {
        return new ComponentHolder(retainedComponent, singletonComponent, activityComponent);
    }

    /**
     * Returns a new SkinsRepository per call, and ActivityInjector reuses it for the screens it
     * injects. checkNotNull throws NullPointerException before any repository is built if the
     * module yields no application context.
     */
    public final SkinsRepository createSkinsRepository() {
        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(retainedComponent.module);
        Preconditions.checkNotNull(context);
        return new SkinsRepository(context, createDataSource());
    }

    public final UserSaveLocalDataSource createDataSource() {
        // The DataStore is memoized on the retained component, so every data source built here
        // wraps the same instance even though the data source itself is new on each call.
        DataStore<Preferences> dataStore = this.retainedComponent.dataStoreProvider.get();
        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(this.retainedComponent.module);
        Preconditions.checkNotNull(context);
        return new UserSaveLocalDataSource(dataStore, context);
    }

    /** Creates the activity-scoped binding selected by {@code id}. */
    public static final class SwitchingProvider<T> implements Provider<T> {
        public final ActivityComponentImpl activityComponent;

        public final int id;

        public SwitchingProvider(ActivityComponentImpl activityComponent, int id) {
            this.activityComponent = activityComponent;
            this.id = id;
        }

        @SuppressWarnings("unchecked")
        @Override
        public final T get() {
            // Each id must match the type it was paired with in the ActivityComponentImpl
            // constructor, because the unchecked cast cannot verify it. An unknown id throws
            // AssertionError.
            switch (id) {
                case 0:
                    return (T) new Crossp(activityComponent.activity);
                case 1:
                    return (T) new NotificationScheduler(activityComponent.activity);
                default:
                    throw new AssertionError(id);
            }
        }
    }
}
