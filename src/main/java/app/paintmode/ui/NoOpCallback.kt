package app.paintmode.ui

/**
 * Does nothing; it is passed to showInterstitial when nothing should follow.
 */
object NoOpCallback : () -> Unit {

    override fun invoke() = Unit
}
