/*
 * A callback that does nothing, passed where a completion action is required.
 */
package app.drawing

class EmptyAction : () -> Unit {
    override fun invoke() {}
}
