/*
 * Links the billing data source to stored unlock flags, price display and analytics. Construction
 * starts two collections that live as long as the app. Lists of owned skus, and each purchased
 * Purchase, set flags through billingService. Each purchase also logs one transaction for each of
 * its skus. observeSku and getSkuDetailsFlow expose details by sku, and launchBillingFlow starts a
 * purchase on the main dispatcher once the sku's details exist.
 */
package app.purchases

import analytics.EventTracker
import android.app.Activity
import android.util.Log
import app.editor.state.IAPProductDetails
import app.painting.datasource.UserSaveLocalDataSource
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import purchases.PurchasesDataSource

class PurchasesRepository(
    val purchasesDataSource: PurchasesDataSource,
    val billingService: UserSaveLocalDataSource,
    val analytics: EventTracker
) {

    // Keeps the stored unlock flags in sync with owned and new purchases for the app's lifetime.
    init {
        // Both collections run as sibling children of one GlobalScope coroutine, so each can
        // suspend in collect without holding up the other. The this@ label is needed because this
        // inside launch is the coroutine scope.
        GlobalScope.launch {
            launch {
                purchasesDataSource.unlocksFlow.collect(UnlockListCollector(this@PurchasesRepository))
            }

            launch {
                purchasesDataSource.purchasesFlow.collect(PurchaseListCollector(this@PurchasesRepository))
            }
        }
    }

    fun getSkuDetailsFlow(sku: String): SkuDetailsFlow {
        // Precondition: sku must be a key of skuDetailsFlows, or !! throws NullPointerException.
        return SkuDetailsFlow(purchasesDataSource.skuDetailsFlows[sku]!!)
    }

    /**
     * The product's price for the purchase page, once the billing service reports it.
     */
    fun observeSku(sku: String): Flow<IAPProductDetails> = flow {
        val details = purchasesDataSource.getSkuDetailsStream(sku)
        // Each branch collects the same details stream and emits mapped values into this flow. Any
        // sku not listed, for example all_content, falls through to AllContentPriceMapper.
        when (sku) {
            "disable_ads" -> details.collect(RemoveAdsPriceMapper(this))
            "unlock_skins" -> details.collect(SkinsPriceCollector(this))
            "unlock_pictures" -> details.collect(PicturesPriceCollector(this))
            else -> details.collect(AllContentPriceMapper(this))
        }
    }

    /**
     * Starts the store's purchase flow for the product; without its store details nothing starts.
     */
    fun launchBillingFlow(activity: Activity, sku: String) {
        val skuDetails = purchasesDataSource.getSkuDetails(sku)
        if (skuDetails == null) {
            Log.e("PurchasesRepository", "No store details for $sku, purchase not started.")
            return
        }
        val params = BillingFlowParams.newBuilder().setSkuDetails(skuDetails)
        // The data source is called on Dispatchers.Main even if this method runs on another
        // thread. The builder is handed over unbuilt, with an empty array as the first argument.
        GlobalScope.launch(Dispatchers.Main) {
            purchasesDataSource.launchBillingFlow(emptyArray(), params, activity)
        }
    }

    class UnlockListCollector(private val repository: PurchasesRepository): FlowCollector<List<String>> {
        /**
         * Flags are only set here, never cleared, and all_content sets all three. So the list
         * [unlock_skins] sets just the skins flag, while [all_content] sets no-ads, pictures and
         * skins.
         */
        override suspend fun emit(value: List<String>) {
            value.forEach { sku ->
                when (sku) {
                    "all_content", "remove_ads", "remove_ads_promotional", "disable_ads" -> {
                        repository.billingService.setNoAdsPurchased()
                    }
                }

                if (sku == "unlock_pictures" || sku == "all_content") {
                    repository.billingService.setPicturesUnlockPurchased()
                }

                if (sku == "unlock_skins" || sku == "all_content") {
                    repository.billingService.setSkinsUnlockPurchased()
                }
            }
        }
    }

    class PurchaseListCollector(private val repository: PurchasesRepository): FlowCollector<Purchase> {
        override suspend fun emit(value: Purchase) {
            // Only a purchase in PURCHASED state sets flags. A pending one skips them but still
            // reaches the analytics step below for every sku.
            val purchased = value.purchaseState == Purchase.PurchaseState.PURCHASED
            value.skus.forEach { sku ->
                if (purchased) {
                    when (sku) {
                        "all_content", "remove_ads", "remove_ads_promotional", "disable_ads" -> {
                            repository.billingService.setNoAdsPurchased()
                        }
                    }

                    if (sku == "unlock_pictures" || sku == "all_content") {
                        repository.billingService.setPicturesUnlockPurchased()
                    }

                    if (sku == "unlock_skins" || sku == "all_content") {
                        repository.billingService.setSkinsUnlockPurchased()
                    }
                }

                // collect suspends until this sku's details stream completes, so later skus of the
                // same purchase wait. Every emitted SkuDetails logs one transaction.
                repository.purchasesDataSource.getSkuDetailsStream(sku).collect(PurchaseAnalyticsCollector(repository, value))
            }
        }
    }

    class PurchaseAnalyticsCollector(private val repository: PurchasesRepository, private val purchase: Purchase): FlowCollector<SkuDetails> {
        override suspend fun emit(value: SkuDetails) {
            // Micros to currency units; the original (pre-discount) price is preferred when present.
            val price = value.originalPriceAmountMicros.toDouble() / 1e6
            repository.analytics.logTransaction(value.sku, price, value.priceCurrencyCode, purchase.originalJson, purchase.signature)
        }

    }
}
