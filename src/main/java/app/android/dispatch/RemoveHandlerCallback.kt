/*
 * Cancellation callback that removes the given Runnable from the context's handler queue, whatever
 * the cause.
 */
package app.android.dispatch

class RemoveHandlerCallback(
    private val handlerContext: HandlerContext,
    private val callback: Runnable
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        handlerContext.handler.removeCallbacks(callback)
    }
}
