/*
 * Holds localized price text, a Long price amount and currency code.
 */
package app.editor.state

data class IAPProductDetails(
    val localizedPrice: String,
    val priceAmountMicros: Long,
    val priceCurrencyCode: String
)
