package app.purchases

import analytics.EventTracker
import app.painting.datasource.UserSaveLocalDataSource
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import purchases.PurchasesDataSource

class PurchasesRepository(
    val purchasesDataSource: PurchasesDataSource,
    val billingService: UserSaveLocalDataSource,
    val analytics: EventTracker
) {

    // Keeps the stored unlock flags in sync with owned and new purchases for the app's lifetime.
    init {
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
        return SkuDetailsFlow(purchasesDataSource.skuDetailsFlows[sku]!!)
    }

    class UnlockListCollector(private val repository: PurchasesRepository): FlowCollector<List<String>> {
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
