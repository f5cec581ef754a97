/*
 * Launches a Play Billing subscription purchase for the given SKUs. When exactly one of them is
 * already held, the purchase replaces that held subscription. A successful launch is emitted to
 * billingFlowInProgress, and a failed launch is only logged.
 */
package app.purchases

import android.app.Activity
import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import purchases.PurchasesDataSource

internal suspend fun PurchasesDataSource.launchBillingFlow(
    subscription: Array<String>,
    billingFlowParams: BillingFlowParams.Builder,
    activity: Activity?
) {
    // The number of held subscriptions, not their contents, picks the branch below.
    val canBeResubscribed = getPurchases(subscription, BillingClient.SkuType.SUBS)
    when {
        canBeResubscribed.size == 0 -> {
            // No held subscription, nothing to replace.
        }
        canBeResubscribed.size == 1 -> {
            val purchase = canBeResubscribed[0]
            // This token tells Play which held subscription the new purchase replaces.
            val oldPurchaseToken: String = purchase.purchaseToken
            val oldBillingFlowParams: BillingFlowParams.SubscriptionUpdateParams.Builder =
                BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                    .setOldSkuPurchaseToken(oldPurchaseToken)
                    .setReplaceSkusProrationMode(BillingFlowParams.ProrationMode.UNKNOWN_SUBSCRIPTION_UPGRADE_DOWNGRADE_POLICY)
            billingFlowParams.setSubscriptionUpdateParams(oldBillingFlowParams.build())
        }
        else -> {
            // With two or more held, no old token is set, so the flow below still launches as a
            // plain new purchase.
            Log.e(
                "PurchasesDataSource", "${canBeResubscribed.size.toString()} subscriptions subscribed to." +
                        " Upgrade not possible."
            )
        }
    }

    val billingClient = this.billingClient
    // A null activity throws here, after the purchases lookup has already run.
    val billingResult = billingClient.launchBillingFlow(
        activity!!,
        billingFlowParams.build()
    )
    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
        // Only an OK response reaches collectors of billingFlowInProgress.
        billingFlowInProgress.emit(true)
    } else {
        Log.e("PurchasesDataSource", "Billing failed: + " + billingResult.debugMessage)
    }
}
