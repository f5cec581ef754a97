package shopstate

import shopui.ShopAction
import shopui.ShopTab

/**
 * The shop opens on the purchase page, the page its "no ads" entry leads to.
 */
data class ShopUiState(
    val selectedTab: ShopTab = ShopTab.RIGHT,
    val action: ShopAction = ShopAction.NONE,
    val soundEnabled: Boolean = true
)
