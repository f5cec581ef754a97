package fireworks.ui

/**
 * Does nothing; serves as the callback given to showInterstitial.
 */
object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
