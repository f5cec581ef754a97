/*
 * Runnable that resumes a continuation with Unit undispatched, treating the handler context as the
 * current dispatcher.
 */
package app.android.dispatch

import kotlinx.coroutines.CancellableContinuation

class ResumeContinuationRunnable(
    private val continuation: CancellableContinuation<Unit>,
    private val handlerContext: HandlerContext
) : Runnable {
    override fun run() {
        with(continuation) { handlerContext.resumeUndispatched(Unit) }
    }
}
