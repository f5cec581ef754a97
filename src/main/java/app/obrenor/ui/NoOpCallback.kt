package app.obrenor.ui

/**
 * Stateless do-nothing callback, so one shared instance serves every caller.
 */
object NoOpCallback : () -> Unit {
    override fun invoke() {}
}
