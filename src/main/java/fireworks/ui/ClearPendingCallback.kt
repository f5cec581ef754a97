package fireworks.ui

/**
 * Does nothing; serves as the callback given to showInterstitial on exit.
 */
object ClearPendingCallback : () -> Unit {
    override fun invoke() {
    }
}
