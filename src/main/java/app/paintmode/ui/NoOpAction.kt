/*
 * One shared do-nothing callback, passed to showInterstitial where no follow-up action is needed.
 */
package app.paintmode.ui

object NoOpAction : () -> Unit {

    override fun invoke() = Unit
}
