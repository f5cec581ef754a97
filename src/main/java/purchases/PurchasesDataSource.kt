package purchases

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.take
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The app's own wrapper around the billing client. For every product the app sells it keeps whether
 * it is bought and its store details; owned purchases come out of unlocksFlow, new ones out of
 * purchasesFlow. Nothing counts as bought unless the billing client reports it purchased.
 */
class PurchasesDataSource(context: Context) : PurchasesUpdatedListener, BillingClientStateListener,
    SkuDetailsResponseListener {

    companion object {
        /** Every product id the app looks up, the older no-ads ones included. */
        val SKUS = listOf(
            "disable_ads", "unlock_skins", "unlock_pictures", "all_content",
            "remove_ads", "remove_ads_promotional"
        )

        /** Reconnections to the billing service are posted here. */
        @JvmField
        val handler = Handler(Looper.getMainLooper())

        private const val TAG = "PurchasesDataSource"
        private const val RECONNECT_DELAY_MILLIS = 1000L
    }

    val billingClient: BillingClient = BillingClient.newBuilder(context)
        .setListener(this)
        .enablePendingPurchases()
        .build()

    val billingFlowInProgress = MutableStateFlow(false)

    /** Per product: whether it is bought. */
    val skuDetailsFlows: Map<String, MutableStateFlow<Boolean>> = SKUS.associateWith { MutableStateFlow(false) }

    private val skuDetails: Map<String, MutableStateFlow<SkuDetails?>> =
        SKUS.associateWith { MutableStateFlow<SkuDetails?>(null) }

    private val unlocks = MutableStateFlow<List<String>>(emptyList())
    val unlocksFlow: Flow<List<String>> = unlocks

    private val purchases = MutableSharedFlow<Purchase>(extraBufferCapacity = 16)
    val purchasesFlow: Flow<Purchase> = purchases

    init {
        billingClient.startConnection(this)
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            Log.e(TAG, "Billing setup failed: " + billingResult.debugMessage)
            return
        }
        val params = SkuDetailsParams.newBuilder().setSkusList(SKUS).setType(BillingClient.SkuType.INAPP).build()
        billingClient.querySkuDetailsAsync(params, this)
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP) { _, owned ->
            val bought = owned.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }.flatMap { it.skus }
            bought.forEach { skuDetailsFlows[it]?.value = true }
            unlocks.value = bought
        }
    }

    override fun onSkuDetailsResponse(billingResult: BillingResult, detailsList: List<SkuDetails>?) {
        detailsList?.forEach { skuDetails[it.sku]?.value = it }
    }

    override fun onBillingServiceDisconnected() {
        handler.postDelayed({ billingClient.startConnection(this) }, RECONNECT_DELAY_MILLIS)
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchasesList: List<Purchase>?) {
        billingFlowInProgress.value = false
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK || purchasesList == null) {
            return
        }
        purchasesList.forEach { purchase ->
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                purchase.skus.forEach { skuDetailsFlows[it]?.value = true }
            }
            purchases.tryEmit(purchase)
        }
    }

    /**
     * The product's store details once they are known, then the flow ends.
     */
    fun getSkuDetailsStream(sku: String): Flow<SkuDetails> =
        skuDetails[sku]?.filterNotNull()?.take(1) ?: emptyFlow()

    /** The product's store details if they are known yet. */
    fun getSkuDetails(sku: String): SkuDetails? = skuDetails[sku]?.value

    suspend fun getPurchases(skus: Array<String>, skuType: String): List<Purchase> = suspendCoroutine { continuation ->
        billingClient.queryPurchasesAsync(skuType) { _, owned ->
            continuation.resume(owned.filter { purchase -> purchase.skus.any { it in skus } })
        }
    }
}
