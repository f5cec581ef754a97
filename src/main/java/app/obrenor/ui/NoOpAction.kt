/*
 * A shared callback that does nothing, passed to showInterstitial when no follow-up is needed.
 */
package app.obrenor.ui

object NoOpAction : () -> Unit {
    override fun invoke() {}
}
