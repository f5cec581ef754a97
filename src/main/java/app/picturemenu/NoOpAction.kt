/*
 * Stateless do-nothing () -> Unit, passed where a callback must be given.
 */
package app.picturemenu

object NoOpAction : () -> Unit {
    override fun invoke() {}
}
