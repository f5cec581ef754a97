package app.injection;

import android.content.Context;

import app.painting.datasource.TubeColorSource;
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

/**
 * Fills the fields of the drawing-mode, gallery and menu activities and of the shop fragments. Ads
 * and analytics come from shared singleton providers.
 */
public final class ActivityInjector extends FragmentComponentBase {
    public final SingletonComponentImpl singletonComponent;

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

    /**
     * Fragments reuse the activity's set of view model names instead of building their own.
     */
    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return activityComponent.getHiltInternalFactoryFactory();
    }

    @Override
    public final void inject() {
    }

    /**
     * Each inject method below gets fresh repositories per call. Only the ads, analytics and
     * notification objects come through providers.
     */
    @Override
    public final void inject(final ObreNorActivity obreNorActivity) {
        obreNorActivity.adsPlugin = singletonComponent.purchasesProvider.get();

        obreNorActivity.analyticsPlugin = singletonComponent.modelProvider.get();
        obreNorActivity.userSaveRepository = createBitmapRepository();
        obreNorActivity.skinsRepository = activityComponent.createBitmapStore();
    }

    @Override
    public final void inject(final PaintModeActivity paintModeActivity) {
        paintModeActivity.adsPlugin = singletonComponent.purchasesProvider.get();

        paintModeActivity.analyticsPlugin = singletonComponent.modelProvider.get();
        paintModeActivity.userSaveRepository = createBitmapRepository();
        paintModeActivity.notifications = activityComponent.viewModelComponentProvider.get();
        paintModeActivity.skinsRepository = activityComponent.createBitmapStore();
    }

    @Override
    public final void inject(final GalleryActivity galleryActivity) {
        galleryActivity.adsPlugin = singletonComponent.purchasesProvider.get();
        createBitmapRepository();
        galleryActivity.skinsRepository = activityComponent.createBitmapStore();
    }

    @Override
    public final void inject(final FireworksModeActivity fireworksModeActivity) {
        fireworksModeActivity.adsPlugin = singletonComponent.purchasesProvider.get();

        fireworksModeActivity.analyticsPlugin = singletonComponent.modelProvider.get();
        fireworksModeActivity.userSaveRepository = createBitmapRepository();
        fireworksModeActivity.skinsRepository = activityComponent.createBitmapStore();
    }

    @Override
    public final void inject(final ComplexPictureSelectionMenuActivity complexPictureSelectionMenuActivity) {
        complexPictureSelectionMenuActivity.adsPlugin = singletonComponent.purchasesProvider.get();

        Crossp crossp = activityComponent.crosspProvider.get();
        createBitmapRepository();
        complexPictureSelectionMenuActivity.skinsRepository = activityComponent.createBitmapStore();
    }

    @Override
    public final void inject(final GalleryPictureActivity galleryPictureActivity) {
        galleryPictureActivity.adsPlugin = singletonComponent.purchasesProvider.get();

        galleryPictureActivity.analyticsPlugin = singletonComponent.modelProvider.get();
        galleryPictureActivity.userSaveRepository = createBitmapRepository();
        galleryPictureActivity.skinsRepository = activityComponent.createBitmapStore();
    }

    @Override
    public final void inject(final DrawModeActivity drawModeActivity) {
        drawModeActivity.adsPlugin = singletonComponent.purchasesProvider.get();

        drawModeActivity.analyticsPlugin = singletonComponent.modelProvider.get();
        drawModeActivity.userSaveRepository = createBitmapRepository();
        drawModeActivity.notifications = activityComponent.viewModelComponentProvider.get();
        drawModeActivity.skinsRepository = activityComponent.createBitmapStore();
    }

    @Override
    public final void inject(final MainMenuActivity mainMenuActivity) {
        mainMenuActivity.adsPlugin = singletonComponent.purchasesProvider.get();
        createBitmapRepository();
        mainMenuActivity.skinsRepository = activityComponent.createBitmapStore();
    }

    @Override
    public final void inject(final ShopFragment shopFragment) {
        shopFragment.skinsRepository = activityComponent.createBitmapStore();
    }

    /**
     * The purchases data source and DataStore come from the retained component's providers. The
     * local data source and the skins repository are built new on each call.
     */
    @Override
    public final void inject(final IAPPageFragment iapPageFragment) {
        ActivityComponentImpl activityComponentImpl;
        iapPageFragment.purchasesRepository = new PurchasesRepository(this.retainedComponent.purchasesDataSourceProvider.get(),
                (activityComponentImpl = activityComponent).createDataSource(),
                this.singletonComponent.modelProvider.get());
        iapPageFragment.skinsRepository = activityComponentImpl.createBitmapStore();
    }

    /**
     * Returns a new repository each call, backed by a new local data source over the shared
     * DataStore and a new TubeColorSource.
     */
    public final UserSaveRepository createBitmapRepository() {
        UserSaveLocalDataSource dataSource = activityComponent.createDataSource();
        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(this.retainedComponent.module);
        Preconditions.checkNotNull(context);
        return new UserSaveRepository(dataSource, new TubeColorSource(context));
    }
}
