/*
 * Callback object passed when the back-navigation interstitial is shown.
 */
package app.picturemenu

object NoOpPopAction: () -> Unit {
    override fun invoke() = Unit // No-op
}
