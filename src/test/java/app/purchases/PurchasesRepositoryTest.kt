/*
 * Checks that PurchasesRepository turns a list of owned product ids into unlock flags stored in
 * UserSaveLocalDataSource. The list is emitted into a new UnlockListCollector, and unlocks then
 * reads the three flags back from the store's flows.
 */
package app.purchases

import analytics.EventTracker
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.painting.datasource.UserSaveLocalDataSource
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import purchases.PurchasesDataSource
import java.io.File
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PurchasesRepositoryTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * Lists the flags in the order no ads, pictures, skins.
     */
    private fun unlocks(store: UserSaveLocalDataSource) = runBlocking {
        listOf(store.noAdsFlow.first(), store.picturesUnlockPurchasedFlow.first(), store.skinsUnlockPurchasedFlow.first())
    }

    @Test
    fun ownedProductsRestoreTheirOwnUnlocksOnly() = runBlocking {
        val dataStore = PreferenceDataStoreFactory.create { File(context.filesDir, "purchases.preferences_pb") }
        val store = UserSaveLocalDataSource(dataStore, context)
        // EventTracker is a dynamic proxy whose every call returns null, so the repository's
        // analytics calls have no effect.
        val analytics = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(EventTracker::class.java)) { _, _, _ -> null } as EventTracker
        val repository = PurchasesRepository(PurchasesDataSource(context), store, analytics)

        PurchasesRepository.UnlockListCollector(repository).emit(listOf("unlock_pictures"))
        // unlock_pictures sets only the pictures flag.
        assertEquals(listOf(false, true, false), unlocks(store))

        PurchasesRepository.UnlockListCollector(repository).emit(listOf("all_content"))
        // all_content sets all three flags.
        assertEquals(listOf(true, true, true), unlocks(store))
    }
}
