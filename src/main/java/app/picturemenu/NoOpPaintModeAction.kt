/*
 * Callback object passed when the paint-mode interstitial is shown.
 */
package app.picturemenu

object NoOpPaintModeAction: () -> Unit {
    override fun invoke() = Unit // No-op
}
