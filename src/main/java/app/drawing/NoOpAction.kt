package app.drawing

/**
 * Does nothing when invoked, exactly like EmptyAction.
 */
class NoOpAction : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
