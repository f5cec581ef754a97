/*
 * Do-nothing callback passed to showInterstitial in MainMenuNavigation; it is identical to
 * NoOpAction.
 */
package app.gallery

internal object NoOpCallback : () -> Unit {
    override fun invoke() {}
}
