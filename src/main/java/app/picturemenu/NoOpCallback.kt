/*
 * Another stateless () -> Unit whose invocation does nothing and returns at once.
 */
package app.picturemenu

object NoOpCallback: () -> Unit {
    override fun invoke() {

    }
}
