package uistate

import app.editor.state.IAPProductDetails

/**
 * Prices stay null until the billing service reports the product.
 */
data class IAPPageState(
    val isSoundEnabled: Boolean = true,
    val selectedOption: Int,
    val removeAdsPrice: IAPProductDetails? = null,
    val unlockSkinsPrice: IAPProductDetails? = null,
    val unlockPicturesPrice: IAPProductDetails? = null,
    val fullAccessPrice: IAPProductDetails? = null,
    val purchaseRequested: Boolean = false
)
