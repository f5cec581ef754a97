package shopui

/**
 * The shop's two pages; the ordinal is the pager position (0 skins, 1 purchases).
 */
enum class ShopTab {
    LEFT,
    RIGHT
}
