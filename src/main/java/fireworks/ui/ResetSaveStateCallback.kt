package fireworks.ui

/**
 * Does nothing; serves as the callback given to showInterstitial on return.
 */
object ResetSaveStateCallback : () -> Unit {
    override fun invoke() {
    }
}
