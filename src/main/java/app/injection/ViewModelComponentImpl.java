/*
 * Builds the view models that the app's screens request through Hilt. getHiltViewModelMap() maps
 * each view model class name to a SwitchingProvider whose id selects a case in get(). These
 * providers are not memoized, so each get() creates a new view model with new repositories. The
 * static helpers assemble those repositories from the retained component's shared DataStore,
 * PurchasesDataSource and application context, plus the singleton tracker. One instance exists per
 * ComponentFactory.build() and carries that owner's SavedStateHandle.
 */
package app.injection;

import analytics.EventTracker;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.painting.datasource.PaintingResources;
import app.painting.datasource.PicturesDataSource;
import app.painting.datasource.UserSaveLocalDataSource;

import app.purchases.PurchasesRepository;

import com.example.painting.activities.MainViewModel;
import com.example.painting.activities.complexpictureselectionmenu.ComplexPictureSelectionMenuViewModel;
import com.example.painting.activities.drawingmodes.drawmode.DrawModeViewModel;
import com.example.painting.activities.drawingmodes.fireworksmode.FireworksModeViewModel;
import com.example.painting.activities.drawingmodes.obrenor.ObreNorViewModel;
import com.example.painting.activities.drawingmodes.paintmode.PaintModeViewModel;
import com.example.painting.activities.gallery.GalleryViewModel;
import com.example.painting.activities.gallerypicture.GalleryPictureViewModel;
import com.example.painting.activities.mainmenu.MainMenuViewModel;
import com.example.painting.activities.shop.ShopFragmentViewModel;
import com.example.painting.activities.shop.iappage.IAPPageFragmentViewModel;
import com.example.painting.activities.shop.galrinia.GalriNiaFragmentViewModel;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import app.painting.repository.ToolsConfig;
import app.painting.repository.SkinsRepository;
import app.painting.repository.UserSaveRepository;

import resources.PaintResources;

public final class ViewModelComponentImpl extends ViewModelComponentBase {
  /**
   * Source of the shared DataStore, the PurchasesDataSource and the module that yields the
   * application context.
   */
  public final ActivityRetainedComponentImpl retainedComponent;

  /**
   * Supplies the shared tracker for the view models that log events.
   */
  public final SingletonComponentImpl singletonComponent;

  /**
   * Passed to the painting, selection and gallery picture view models; it may be null if
   * ComponentFactory was built without a handle.
   */
  public final SavedStateHandle savedStateHandle;

  /**
   * Unlike the other components' providers, these twelve are not wrapped in DoubleCheck, so each
   * get() returns a new view model.
   */
  public SwitchingProvider complexPictureSelectionMenuProvider;

  public SwitchingProvider drawModeProvider;

  public SwitchingProvider fireworksModeProvider;

  public SwitchingProvider galleryPictureProvider;

  public SwitchingProvider galleryProvider;

  public SwitchingProvider iapPageFragmentProvider;

  public SwitchingProvider obreNorProvider;

  public SwitchingProvider mainMenuProvider;

  public SwitchingProvider mainProvider;

  public SwitchingProvider paintModeProvider;

  public SwitchingProvider shopFragmentProvider;

  public SwitchingProvider galriNiaFragmentProvider;

  public ViewModelComponentImpl(
      ActivityRetainedComponentImpl retainedComponent,
      SingletonComponentImpl singletonComponent,
      SavedStateHandle savedStateHandle) {
    this.retainedComponent = retainedComponent;
    this.singletonComponent = singletonComponent;
    this.savedStateHandle = savedStateHandle;
    // Each id must match the case in SwitchingProvider.get() that builds the view model named by
    // this field's map key. A mismatch would hand back the wrong view model, which the erased cast
    // does not catch.
    this.complexPictureSelectionMenuProvider = new SwitchingProvider<>(singletonComponent, this, 0);
    this.drawModeProvider = new SwitchingProvider<>(singletonComponent, this, 1);
    this.fireworksModeProvider = new SwitchingProvider<>(singletonComponent, this, 2);
    this.galleryPictureProvider = new SwitchingProvider<>(singletonComponent, this, 3);
    this.galleryProvider = new SwitchingProvider<>(singletonComponent, this, 4);
    this.iapPageFragmentProvider = new SwitchingProvider<>(singletonComponent, this, 5);
    this.obreNorProvider = new SwitchingProvider<>(singletonComponent, this, 6);
    this.mainMenuProvider = new SwitchingProvider<>(singletonComponent, this, 7);
    this.mainProvider = new SwitchingProvider<>(singletonComponent, this, 8);
    this.paintModeProvider = new SwitchingProvider<>(singletonComponent, this, 9);
    this.shopFragmentProvider = new SwitchingProvider<>(singletonComponent, this, 10);
    this.galriNiaFragmentProvider = new SwitchingProvider<>(singletonComponent, this, 11);
  }

  /**
   * The keys must equal the names listed in ActivityComponentImpl.getHiltInternalFactoryFactory(). Add or rename entries
   * in both places together.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  @Override
  public final Map<String, Provider<ViewModel>> getHiltViewModelMap() {
    // MapBuilder is sized for the twelve entries, and build() returns an unmodifiable map in which
    // Hilt looks up the requested class name.
    MapBuilder map = MapBuilder.newMapBuilder(12);
    map.put("com.example.painting.activities.complexpictureselectionmenu.ComplexPictureSelectionMenuViewModel", complexPictureSelectionMenuProvider);
    map.put("com.example.painting.activities.drawingmodes.drawmode.DrawModeViewModel", drawModeProvider);
    map.put("com.example.painting.activities.drawingmodes.fireworksmode.FireworksModeViewModel", fireworksModeProvider);
    map.put("com.example.painting.activities.gallerypicture.GalleryPictureViewModel", galleryPictureProvider);
    map.put("com.example.painting.activities.gallery.GalleryViewModel", galleryProvider);
    map.put("com.example.painting.activities.shop.iappage.IAPPageFragmentViewModel", iapPageFragmentProvider);
    map.put("com.example.painting.activities.drawingmodes.obrenor.ObreNorViewModel", obreNorProvider);
    map.put("com.example.painting.activities.mainmenu.MainMenuViewModel", mainMenuProvider);
    map.put("com.example.painting.activities.MainViewModel", mainProvider);
    map.put("com.example.painting.activities.drawingmodes.paintmode.PaintModeViewModel", paintModeProvider);
    map.put("com.example.painting.activities.shop.ShopFragmentViewModel", shopFragmentProvider);
    map.put("com.example.painting.activities.shop.galrinia.GalriNiaFragmentViewModel", galriNiaFragmentProvider);
    return map.build();
  }

  /**
   * Built the same way as ActivityComponentImpl.createDataSource(): a new data source per call
   * over the retained component's single DataStore. checkNotNull throws NullPointerException when
   * the context is null.
   */
  public final UserSaveLocalDataSource createDataSource() {
    DataStore<Preferences> dataStore = this.retainedComponent.dataStoreProvider.get();
    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(this.retainedComponent.module);
    Preconditions.checkNotNull(context);
    return new UserSaveLocalDataSource(dataStore, context);
  }

  /**
   * Static so that the nested SwitchingProvider can call it with its component. Each call builds
   * two new data sources: one UserSaveLocalDataSource and one PicturesDataSource.
   */
  public static UserSaveRepository createUserSaveRepository(ViewModelComponentImpl component) {
    UserSaveLocalDataSource dataSource = component.createDataSource();
    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.retainedComponent.module);
    Preconditions.checkNotNull(context);
    return new UserSaveRepository(dataSource, new PicturesDataSource(context));
  }

  /**
   * Returns a new ToolsConfig per call, backed by PaintingResources over the application
   * context.
   */
  public static ToolsConfig createToolsConfig(ViewModelComponentImpl component) {
    // checkNotNull throws before PaintingResources is built if the module yields a null context.
    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.retainedComponent.module);
    Preconditions.checkNotNull(context);
    return new ToolsConfig(new PaintingResources(context));
  }

  /**
   * The PurchasesDataSource and the tracker are shared instances, while the
   * UserSaveLocalDataSource is new, so cases 5 and 8 each get their own repository.
   */
  public static PurchasesRepository createPurchasesRepository(ViewModelComponentImpl component) {
    return new PurchasesRepository(component.retainedComponent.purchasesDataSourceProvider.get(), component.createDataSource(), component.singletonComponent.trackerProvider.get());
  }

  /** Creates the view model selected by {@code id}. */
  public static final class SwitchingProvider<T> implements Provider<T> {
    /**
     * Source of the shared tracker; it is the same singleton component that the owning component
     * was built with.
     */
    public final SingletonComponentImpl singletonComponent;

    /**
     * The owning component, whose SavedStateHandle and retained component are read on every get().
     */
    public final ViewModelComponentImpl viewModelComponentImpl;

    public final int id;

    public SwitchingProvider(
        SingletonComponentImpl singletonComponent,
        ViewModelComponentImpl viewModelComponentImpl, int id) {
      this.singletonComponent = singletonComponent;
      this.viewModelComponentImpl = viewModelComponentImpl;
      this.id = id;
    }

    /**
     * The casts rely on each id being paired with its view model in the constructor: 0
     * ComplexPictureSelectionMenu through 11 GalriNiaFragment.
     */
    @SuppressWarnings("unchecked")
    @Override
    public final T get() {
      // An id outside 0 to 11 throws AssertionError.
      switch (id) {
        case 0: {
          // Painting and selection view models get the saved state handle and tracker. The gallery,
          // shop and menu cases take fewer dependencies.
          SavedStateHandle savedStateHandle = viewModelComponentImpl.savedStateHandle;
          UserSaveRepository userSaveRepository = createUserSaveRepository(viewModelComponentImpl);
          Context context = ApplicationContextModule_ProvideContextFactory.provideContext(viewModelComponentImpl.retainedComponent.module);
          Preconditions.checkNotNull(context);
          // This PicturesDataSource is separate from the one inside userSaveRepository. Both are
          // built over the same context.
          PaintResources paintResources = new PaintResources(new PicturesDataSource(context));
          // This is the shared CompositeTracker from the singleton component, typed as
          // EventTracker.
          EventTracker tracker = singletonComponent.trackerProvider.get();
          return (T) new ComplexPictureSelectionMenuViewModel(savedStateHandle, userSaveRepository, paintResources, tracker);
        }
        case 1: {
          SavedStateHandle savedStateHandle = viewModelComponentImpl.savedStateHandle;
          UserSaveRepository userSaveRepository = createUserSaveRepository(viewModelComponentImpl);
          // The drawing modes also take ToolsConfig, which the selection menu does not.
          ToolsConfig toolsConfig = createToolsConfig(viewModelComponentImpl);
          // This is a separate context lookup from the ones inside createUserSaveRepository and
          // createToolsConfig, and it reads the same module.
          Context context = ApplicationContextModule_ProvideContextFactory.provideContext(viewModelComponentImpl.retainedComponent.module);
          Preconditions.checkNotNull(context);
          PaintResources paintResources = new PaintResources(new PicturesDataSource(context));
          EventTracker tracker = singletonComponent.trackerProvider.get();
          return (T) new DrawModeViewModel(savedStateHandle, userSaveRepository, toolsConfig, paintResources, tracker);
        }
        // Same dependency set as DrawModeViewModel: handle, saves, tools config, paint resources
        // and tracker.
        case 2: {
          SavedStateHandle savedStateHandle = viewModelComponentImpl.savedStateHandle;
          UserSaveRepository userSaveRepository = createUserSaveRepository(viewModelComponentImpl);
          ToolsConfig toolsConfig = createToolsConfig(viewModelComponentImpl);
          Context context = ApplicationContextModule_ProvideContextFactory.provideContext(viewModelComponentImpl.retainedComponent.module);
          Preconditions.checkNotNull(context);
          PaintResources paintResources = new PaintResources(new PicturesDataSource(context));
          EventTracker tracker = singletonComponent.trackerProvider.get();
          return (T) new FireworksModeViewModel(savedStateHandle, userSaveRepository, toolsConfig, paintResources, tracker);
        }
        // Needs only the saved state and the saves repository, so no context lookup or tracker
        // fetch happens here.
        case 3: {
          SavedStateHandle savedStateHandle = viewModelComponentImpl.savedStateHandle;
          UserSaveRepository userSaveRepository = createUserSaveRepository(viewModelComponentImpl);
          return (T) new GalleryPictureViewModel(savedStateHandle, userSaveRepository);
        }
        // Takes no SavedStateHandle, so it behaves the same whether or not the factory set a
        // handle.
        case 4: {
          UserSaveRepository userSaveRepository = createUserSaveRepository(viewModelComponentImpl);
          return (T) new GalleryViewModel(userSaveRepository);
        }
        // Creates two separate UserSaveLocalDataSource objects, one inside each repository, both
        // over the shared DataStore.
        case 5: {
          UserSaveRepository userSaveRepository = createUserSaveRepository(viewModelComponentImpl);
          PurchasesRepository purchasesRepository = createPurchasesRepository(viewModelComponentImpl);
          return (T) new IAPPageFragmentViewModel(userSaveRepository, purchasesRepository);
        }
        // Built exactly like the other drawing-mode view models.
        case 6: {
          SavedStateHandle savedStateHandle = viewModelComponentImpl.savedStateHandle;
          UserSaveRepository userSaveRepository = createUserSaveRepository(viewModelComponentImpl);
          ToolsConfig toolsConfig = createToolsConfig(viewModelComponentImpl);
          Context context = ApplicationContextModule_ProvideContextFactory.provideContext(viewModelComponentImpl.retainedComponent.module);
          Preconditions.checkNotNull(context);
          PaintResources paintResources = new PaintResources(new PicturesDataSource(context));
          EventTracker tracker = singletonComponent.trackerProvider.get();
          return (T) new ObreNorViewModel(savedStateHandle, userSaveRepository, toolsConfig, paintResources, tracker);
        }
        // Takes only the saves repository and the tracker, with no ToolsConfig or paint resources.
        case 7: {
          UserSaveRepository userSaveRepository = createUserSaveRepository(viewModelComponentImpl);
          EventTracker tracker = singletonComponent.trackerProvider.get();
          return (T) new MainMenuViewModel(userSaveRepository, tracker);
        }
        // The main view model gets three repositories, each with its own UserSaveLocalDataSource.
        // The skins repository is built inline here, in the same way as
        // ActivityComponentImpl.createSkinsRepository().
        case 8: {
          UserSaveRepository userSaveRepository = createUserSaveRepository(viewModelComponentImpl);
          PurchasesRepository purchasesRepository = createPurchasesRepository(viewModelComponentImpl);
          Context context = ApplicationContextModule_ProvideContextFactory.provideContext(viewModelComponentImpl.retainedComponent.module);
          Preconditions.checkNotNull(context);
          UserSaveLocalDataSource dataSource = viewModelComponentImpl.createDataSource();
          SkinsRepository skinsRepository = new SkinsRepository(context, dataSource);
          return (T) new MainViewModel(userSaveRepository, purchasesRepository, skinsRepository);
        }
        case 9: {
          SavedStateHandle savedStateHandle = viewModelComponentImpl.savedStateHandle;
          UserSaveRepository userSaveRepository = createUserSaveRepository(viewModelComponentImpl);
          ToolsConfig toolsConfig = createToolsConfig(viewModelComponentImpl);
          Context context = ApplicationContextModule_ProvideContextFactory.provideContext(viewModelComponentImpl.retainedComponent.module);
          Preconditions.checkNotNull(context);
          PaintResources paintResources = new PaintResources(new PicturesDataSource(context));
          EventTracker tracker = singletonComponent.trackerProvider.get();
          return (T) new PaintModeViewModel(savedStateHandle, userSaveRepository, toolsConfig, paintResources, tracker);
        }
        // Takes only the saves repository.
        case 10: {
          UserSaveRepository userSaveRepository = createUserSaveRepository(viewModelComponentImpl);
          return (T) new ShopFragmentViewModel(userSaveRepository);
        }
        // Builds the same inline SkinsRepository as case 8 and passes it first, matching the
        // GalriNia constructor's order.
        case 11: {
          Context context = ApplicationContextModule_ProvideContextFactory.provideContext(viewModelComponentImpl.retainedComponent.module);
          Preconditions.checkNotNull(context);
          UserSaveLocalDataSource dataSource = viewModelComponentImpl.createDataSource();
          SkinsRepository skinsRepository = new SkinsRepository(context, dataSource);
          UserSaveRepository userSaveRepository = createUserSaveRepository(viewModelComponentImpl);
          return (T) new GalriNiaFragmentViewModel(skinsRepository, userSaveRepository);
        }
        default: throw new AssertionError(id);
      }
    }
  }
}
