package app.injection;

import android.content.Context;

import app.painting.datasource.UserSaveCorruptionHandler;
import app.painting.datasource.UserSaveDataStoreFile;

import coroutines.CoroutineScopes;
import coroutines.Dispatchers;
import coroutines.SupervisorJob;

import corruption.ReplaceFileCorruptionHandler;

import datastore.DataStore;
import datastore.MigrationInitializer;
import datastore.SingleProcessDataStore;

import inject.Provider;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import migrations.MigrateSharedPreferences;
import app.prefs.migration.MigrationKeys;
import app.prefs.migration.ShouldRunMigration;

import modules.ApplicationContextModule;

import preferences.PreferenceDataStore;
import preferences.datastore.Preferences;
import preferences.PreferencesFileProducer;

import providers.LazyProvider;

import purchases.PurchasesDataSource;

import sharedprefs.DefaultKeys;
import sharedprefs.SharedPreferencesMigration;

import utils.NumberUtils;

/**
 * Holds the bindings built from the application context: the preferences DataStore and the
 * purchases data source.
 */
public final class ActivityRetainedComponentImpl extends ActivityRetainedComponentBase {
    public final ApplicationContextModule module;

    public final androidx.activity.p_2 activityRegistry;

    public final ActivityRetainedComponentImpl selfComponent = this;

    public Provider<DataStore<Preferences>> dataStoreProvider;

    public Provider<PurchasesDataSource> purchasesDataSourceProvider;

    public ActivityRetainedComponentImpl(ApplicationContextModule module, androidx.activity.p_2 activityRegistry) {
        this.module = module;
        this.activityRegistry = activityRegistry;

        // Ids 0 and 1 must match the cases in SwitchingProvider.get(). Nothing is built until the
        // first get().
        this.dataStoreProvider = LazyProvider.of(new SwitchingProvider<DataStore<Preferences>>(selfComponent, 0));
        this.purchasesDataSourceProvider = LazyProvider.of(new SwitchingProvider<PurchasesDataSource>(selfComponent, 1));
    }

    @Override
    public final Set<Boolean> emptyFlags() {
        // Contributes no flags, so callers always get an immutable empty set.
        return Collections.emptySet();
    }

    @Override
    public final void inject() {
    }

    @Override
    public final ActivityBuilder c() {
        // Each call returns a new builder over this same component.
        return new ActivityBuilder(selfComponent);
    }

    /** Creates the binding selected by {@code id}. */
    public static final class SwitchingProvider<T> implements Provider<T> {
        public final ActivityRetainedComponentImpl componentImpl;

        public final int id;

        public SwitchingProvider(ActivityRetainedComponentImpl componentImpl, int id) {
            this.componentImpl = componentImpl;
            this.id = id;
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        @Override
        public final T get() {
            switch (id) {
                case 0: {
                    // Preferences DataStore with shared-preferences migration and corruption fallback
                    Context context = componentImpl.module.context;
                    NumberUtils.checkNotNull(context);
                    // If the file is corrupt, the DataStore replaces it with the handler's new
                    // data instead of failing the read.
                    UserSaveCorruptionHandler produceNewData = UserSaveCorruptionHandler.INSTANCE;
                    ReplaceFileCorruptionHandler corruptionHandler = new ReplaceFileCorruptionHandler<>(produceNewData);
                    LinkedHashSet keysToMigrate = MigrationKeys.keys;
                    ShouldRunMigration shouldRunMigration = new ShouldRunMigration(keysToMigrate, null);
                    MigrateSharedPreferences migrate = new MigrateSharedPreferences(null);
                    LinkedHashSet defaultKeys = DefaultKeys.keys;
                    // The shared-preferences migration runs as an init task, so it finishes before
                    // the DataStore serves its first read.
                    List migrations = androidx.activity.q_2.L(
                            new SharedPreferencesMigration<>(context, defaultKeys, shouldRunMigration, migrate));
                    // SupervisorJob keeps one failed child from cancelling the whole scope. The IO
                    // dispatcher keeps file work off the main thread.
                    kotlinx.coroutines.internal.d_2 scope =
                            CoroutineScopes.create(Dispatchers.IO.plus(new SupervisorJob(null)));
                    UserSaveDataStoreFile produceFile = new UserSaveDataStoreFile(context);
                    PreferencesFileProducer fileProducer = new PreferencesFileProducer(produceFile);
                    List initTasks = androidx.activity.q_2.L(new MigrationInitializer(migrations, null));
                    // A SingleProcessDataStore expects to be the only active instance for its file
                    // within the process.
                    SingleProcessDataStore dataStore =
                            new SingleProcessDataStore<>(fileProducer, initTasks, corruptionHandler, scope);
                    return (T) new PreferenceDataStore(dataStore);
                }
                case 1: {
                    Object companion = PurchasesDataSource.Companion;
                    Context context = componentImpl.module.context;
                    NumberUtils.checkNotNull(context);
                    return (T) new PurchasesDataSource(context);
                }
                default:
                    // Reached only for an id other than 0 or 1.
                    throw new AssertionError(id);
            }
        }
    }
}
