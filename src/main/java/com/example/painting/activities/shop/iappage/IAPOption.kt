package com.example.painting.activities.shop.iappage

/**
 * The purchase page's options, in card order; the first, removing ads, is selected at start.
 */
object IAPOption {
    const val BILL_DISABLE_ADS = 0
    const val BILL_UNLOCK_SKINS = 1
    const val BILL_UNLOCK_PICTURES = 2
    const val ALL_CONTENT = 3
}
