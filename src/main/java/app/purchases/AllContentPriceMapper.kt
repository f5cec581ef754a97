/*
 * Converts each store SkuDetails into an IAPProductDetails of its display price, micros amount and
 * currency code, emitting it to the wrapped collector.
 */
package app.purchases

import app.editor.state.IAPProductDetails
import com.android.billingclient.api.SkuDetails
import kotlinx.coroutines.flow.FlowCollector

class AllContentPriceMapper(private val upstream: FlowCollector<IAPProductDetails>): FlowCollector<SkuDetails> {
    override suspend fun emit(value: SkuDetails) {
        upstream.emit(IAPProductDetails(value.price, value.priceAmountMicros, value.priceCurrencyCode))
    }
}
