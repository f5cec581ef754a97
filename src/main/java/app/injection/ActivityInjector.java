/*
 * Injects screen activities and shop fragments and is reached through ComponentHolder.build().
 * Each inject method takes the shared AdsPlugin and tracker from SingletonComponentImpl and the
 * activity-scoped objects from ActivityComponentImpl. It builds fresh repositories per call
 * through createUserSaveRepository() and ActivityComponentImpl.createSkinsRepository(). All of
 * those new data sources wrap the one DataStore memoized on the retained component, so the
 * injected screens share a single DataStore instance.
 */
package app.injection;

import android.content.Context;

import app.painting.datasource.PicturesDataSource;
import app.painting.datasource.UserSaveLocalDataSource;

import app.purchases.PurchasesRepository;

import com.example.painting.activities.complexpictureselectionmenu.ComplexPictureSelectionMenuActivity;
import com.example.painting.activities.drawingmodes.drawmode.DrawModeActivity;
import com.example.painting.activities.drawingmodes.fireworksmode.FireworksModeActivity;
import com.example.painting.activities.drawingmodes.obrenor.ObreNorActivity;
import com.example.painting.activities.drawingmodes.paintmode.PaintModeActivity;
import com.example.painting.activities.gallery.GalleryActivity;
import com.example.painting.activities.gallerypicture.GalleryPictureActivity;
import com.example.painting.activities.mainmenu.MainMenuActivity;
import com.example.painting.activities.shop.ShopFragment;

import crossp.Crossp;

import shop.iappage.IAPPageFragment;

import app.painting.repository.UserSaveRepository;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

import dagger.internal.Preconditions;

public final class ActivityInjector extends FragmentComponentBase {
    public final SingletonComponentImpl singletonComponent;

    /**
     * The parent activity component, whose memoized Crossp and NotificationScheduler are shared by
     * every screen this injector fills.
     */
    public final ActivityComponentImpl activityComponent;

    public final ActivityRetainedComponentImpl retainedComponent;

    public ActivityInjector(
            ActivityRetainedComponentImpl retainedComponent,
            SingletonComponentImpl singletonComponent,
            ActivityComponentImpl activityComponent) {
        this.retainedComponent = retainedComponent;
        this.singletonComponent = singletonComponent;
        this.activityComponent = activityComponent;
    }

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Delegates so that screens injected here resolve view models from the same names and
        // factory as the activity.
        return activityComponent.getHiltInternalFactoryFactory();
    }

    /**
     * Required by an implemented interface; it sets nothing.
     */
    @Override
    public final void inject() {
    }

    @Override
    public final void inject(final ObreNorActivity obreNorActivity) {
        // Both plugins come from memoized singleton providers, so every screen receives the same
        // AdsPlugin and tracker instances.
        obreNorActivity.adsPlugin = singletonComponent.adsPluginProvider.get();

        obreNorActivity.analyticsPlugin = singletonComponent.trackerProvider.get();
        // A new UserSaveRepository and a new SkinsRepository are built for this activity. They
        // hold separate UserSaveLocalDataSource objects over the same DataStore.
        obreNorActivity.userSaveRepository = createUserSaveRepository();
        obreNorActivity.skinsRepository = activityComponent.createSkinsRepository();
    }

    @Override
    public final void inject(final PaintModeActivity paintModeActivity) {
        paintModeActivity.adsPlugin = singletonComponent.adsPluginProvider.get();

        paintModeActivity.analyticsPlugin = singletonComponent.trackerProvider.get();
        paintModeActivity.userSaveRepository = createUserSaveRepository();
        // Shares the activity component's one NotificationScheduler, which is built from the host
        // activity on first use.
        paintModeActivity.notifications = activityComponent.notificationSchedulerProvider.get();
        paintModeActivity.skinsRepository = activityComponent.createSkinsRepository();
    }

    @Override
    public final void inject(final GalleryActivity galleryActivity) {
        galleryActivity.adsPlugin = singletonComponent.adsPluginProvider.get();
        createUserSaveRepository();
        galleryActivity.skinsRepository = activityComponent.createSkinsRepository();
    }

    @Override
    public final void inject(final FireworksModeActivity fireworksModeActivity) {
        fireworksModeActivity.adsPlugin = singletonComponent.adsPluginProvider.get();

        fireworksModeActivity.analyticsPlugin = singletonComponent.trackerProvider.get();
        fireworksModeActivity.userSaveRepository = createUserSaveRepository();
        fireworksModeActivity.skinsRepository = activityComponent.createSkinsRepository();
    }

    @Override
    public final void inject(final ComplexPictureSelectionMenuActivity complexPictureSelectionMenuActivity) {
        complexPictureSelectionMenuActivity.adsPlugin = singletonComponent.adsPluginProvider.get();

        Crossp crossp = activityComponent.crosspProvider.get();
        createUserSaveRepository();
        complexPictureSelectionMenuActivity.skinsRepository = activityComponent.createSkinsRepository();
    }

    @Override
    public final void inject(final GalleryPictureActivity galleryPictureActivity) {
        galleryPictureActivity.adsPlugin = singletonComponent.adsPluginProvider.get();

        galleryPictureActivity.analyticsPlugin = singletonComponent.trackerProvider.get();
        galleryPictureActivity.userSaveRepository = createUserSaveRepository();
        galleryPictureActivity.skinsRepository = activityComponent.createSkinsRepository();
    }

    @Override
    public final void inject(final DrawModeActivity drawModeActivity) {
        drawModeActivity.adsPlugin = singletonComponent.adsPluginProvider.get();

        drawModeActivity.analyticsPlugin = singletonComponent.trackerProvider.get();
        drawModeActivity.userSaveRepository = createUserSaveRepository();
        drawModeActivity.notifications = activityComponent.notificationSchedulerProvider.get();
        drawModeActivity.skinsRepository = activityComponent.createSkinsRepository();
    }

    @Override
    public final void inject(final MainMenuActivity mainMenuActivity) {
        mainMenuActivity.adsPlugin = singletonComponent.adsPluginProvider.get();
        createUserSaveRepository();
        mainMenuActivity.skinsRepository = activityComponent.createSkinsRepository();
    }

    @Override
    public final void inject(final ShopFragment shopFragment) {
        // ShopFragment takes only a SkinsRepository, built fresh for each injection.
        shopFragment.skinsRepository = activityComponent.createSkinsRepository();
    }

    @Override
    public final void inject(final IAPPageFragment iapPageFragment) {
        // The PurchasesDataSource is memoized on the retained component and the tracker is the
        // shared singleton; only the UserSaveLocalDataSource is new per call.
        iapPageFragment.purchasesRepository = new PurchasesRepository(this.retainedComponent.purchasesDataSourceProvider.get(),
                activityComponent.createDataSource(),
                this.singletonComponent.trackerProvider.get());
        iapPageFragment.skinsRepository = activityComponent.createSkinsRepository();
    }

    /**
     * Returns a new repository each call, backed by a new local data source over the shared
     * DataStore and a new PicturesDataSource.
     */
    public final UserSaveRepository createUserSaveRepository() {
        UserSaveLocalDataSource dataSource = activityComponent.createDataSource();
        // The context is the Application given to the module in HiltBaseApplication, not the
        // activity being injected. checkNotNull fails before the PicturesDataSource is built if it
        // is null.
        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(this.retainedComponent.module);
        Preconditions.checkNotNull(context);
        return new UserSaveRepository(dataSource, new PicturesDataSource(context));
    }
}
