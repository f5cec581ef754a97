/*
 * Acts as the root of the object graph that HiltBaseApplication creates. It holds the
 * ApplicationContextModule from which the activity, fragment and view model components read the
 * application context. It also memoizes one preferences DataStore and one PurchasesDataSource.
 * Both are built lazily on the first get() through SwitchingProvider and then reused by every
 * component that references this instance. retainedComponentBuilder() passes this instance on to
 * RetainedComponentBuilder.
 */
package app.injection;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler;
import androidx.datastore.preferences.SharedPreferencesMigrationKt;
import androidx.datastore.preferences.core.PreferenceDataStoreFactory;
import androidx.datastore.preferences.core.Preferences;

import app.painting.datasource.UserSaveCorruptionHandler;
import app.painting.datasource.UserSaveDataStoreFile;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import purchases.PurchasesDataSource;

public final class ActivityRetainedComponentImpl extends ActivityRetainedComponentBase {
    public final ApplicationContextModule module;

    public final ActivityRetainedComponentImpl selfComponent = this;

    /**
     * Memoized by DoubleCheck, so all UserSaveLocalDataSource objects built from this component
     * wrap one DataStore.
     */
    public Provider<DataStore<Preferences>> dataStoreProvider;

    public Provider<PurchasesDataSource> purchasesDataSourceProvider;

    public ActivityRetainedComponentImpl(ApplicationContextModule module) {
        this.module = module;

        // Creating the DoubleCheck wrappers builds nothing yet; the DataStore and
        // PurchasesDataSource are created on their first get().
        this.dataStoreProvider = DoubleCheck.provider(new SwitchingProvider<DataStore<Preferences>>(selfComponent, 0));
        this.purchasesDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<PurchasesDataSource>(selfComponent, 1));
    }

    @Override
    public final Set<Boolean> getDisableFragmentGetContextFix() {
        // Supplies an empty set, so this component contributes no value for that flag.
        return Collections.emptySet();
    }

    @Override
    public final void inject() {
    }

    @Override
    public final RetainedComponentBuilder retainedComponentBuilder() {
        return new RetainedComponentBuilder(selfComponent);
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
            // The unchecked casts hold only because the constructor pairs 0 with the DataStore and
            // 1 with PurchasesDataSource. Any other id throws AssertionError.
            switch (id) {
                case 0: {
                    // Preferences DataStore with shared-preferences migration and corruption fallback
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(componentImpl.module);
                    Preconditions.checkNotNull(context);
                    UserSaveCorruptionHandler produceNewData = UserSaveCorruptionHandler.INSTANCE;
                    // When the stored file turns out to be corrupt, the handler replaces its
                    // contents with the preferences produced by UserSaveCorruptionHandler instead
                    // of failing the read.
                    ReplaceFileCorruptionHandler<Preferences> corruptionHandler = new ReplaceFileCorruptionHandler<>(produceNewData);
                    // The shared-preferences migration (all keys) runs as an init task, so it
                    // finishes before the DataStore serves its first read. The old preferences
                    // file has the DataStore's name.
                    List migrations = Collections.singletonList(
                            SharedPreferencesMigrationKt.SharedPreferencesMigration(context, "user_save_local"));
                    // DataStore work runs on the IO dispatcher under a SupervisorJob with no
                    // parent. A failing child coroutine therefore does not cancel the scope, and
                    // no outer job can cancel it.
                    CoroutineScope scope =
                            CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null)));
                    // Supplies the file in which the DataStore keeps its preferences.
                    UserSaveDataStoreFile produceFile = new UserSaveDataStoreFile(context);
                    // The factory's DataStore expects to be the only active instance for its file
                    // within the process.
                    return (T) PreferenceDataStoreFactory.INSTANCE.create(corruptionHandler, migrations, scope, produceFile);
                }
                case 1: {
                    // Builds the purchases data source over the application context. Because it is
                    // memoized, the IAP fragment and the view models share it.
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(componentImpl.module);
                    Preconditions.checkNotNull(context);
                    return (T) new PurchasesDataSource(context);
                }
                default:
                    throw new AssertionError(id);
            }
        }
    }
}
