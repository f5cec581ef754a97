package shopui

/**
 * One-shot action that the shop fragment performs and then resets to NONE.
 */
enum class ShopAction {
    NONE,
    POP_BACK
}
