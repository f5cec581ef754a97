/*
 * Tests PurchasesDataSource on a Robolectric application: each SKU's flow starts false, and a
 * billing update with an OK result is emitted on purchasesFlow. A pending purchase is emitted but
 * leaves its SKU locked, and a purchased one unlocks only its own SKU.
 */
package purchases

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PurchasesDataSourceTest {

    /**
     * Builds a Purchase from store-style JSON, so the state is the raw code from the store's
     * answer; the token follows the SKU, as in "token-unlock_skins".
     */
    private fun purchase(sku: String, state: Int) =
        Purchase("""{"productId":"$sku","purchaseState":$state,"purchaseToken":"token-$sku"}""", "signature")

    @Test
    fun onlyAPurchasedProductCountsAsBoughtAndIsHandedOn() = runBlocking {
        val dataSource = PurchasesDataSource(RuntimeEnvironment.getApplication())
        // Nothing is bought until the billing client reports a purchase.
        PurchasesDataSource.SKUS.forEach { assertFalse(it, dataSource.skuDetailsFlows.getValue(it).value) }

        val handedOn = async { dataSource.purchasesFlow.first() }
        // Runs the async collector first, so it is already waiting on purchasesFlow before
        // onPurchasesUpdated emits.
        yield()
        val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
        // A pending purchase (state 4 in the store's answer) is handed on but unlocks nothing.
        dataSource.onPurchasesUpdated(ok, listOf(purchase("unlock_skins", 4)))
        assertEquals(Purchase.PurchaseState.PENDING, handedOn.await().purchaseState)
        assertFalse(dataSource.skuDetailsFlows.getValue("unlock_skins").value)

        // The same SKU arrives again with state 0, after the pending update.
        dataSource.onPurchasesUpdated(ok, listOf(purchase("unlock_skins", 0)))
        assertTrue(dataSource.skuDetailsFlows.getValue("unlock_skins").value)
        // Only the SKU named in the update may flip; all_content stays false.
        assertFalse(dataSource.skuDetailsFlows.getValue("all_content").value)
    }
}
