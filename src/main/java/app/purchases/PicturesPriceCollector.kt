/*
 * Converts each SkuDetails into an IAPProductDetails holding its localized price string, micros
 * amount and currency code, and emits it to the wrapped collector.
 */
package app.purchases

import app.editor.state.IAPProductDetails
import com.android.billingclient.api.SkuDetails
import kotlinx.coroutines.flow.FlowCollector

class PicturesPriceCollector(
    private val upstream: FlowCollector<IAPProductDetails>,
) : FlowCollector<SkuDetails> {

    override suspend fun emit(value: SkuDetails) =
        upstream.emit(
            IAPProductDetails(
                localizedPrice = value.price,
                priceAmountMicros = value.priceAmountMicros,
                priceCurrencyCode = value.priceCurrencyCode,
            )
        )
}
