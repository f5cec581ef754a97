/*
 * Adapts an Android Handler into a coroutine dispatcher. Resumed work is posted to the handler,
 * delays use postDelayed, and cancelling a delay removes its pending callback through
 * RemoveHandlerCallback.
 */
package app.android.dispatch

import android.os.Handler
import android.os.Looper
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellableContinuation

/**
 * Runs coroutines by posting them to [handler]; [immediate] runs them at once when already on the
 * handler's thread.
 */
class HandlerContext private constructor(
    val handler: Handler,
    private val invokeImmediately: Boolean
) : HandlerDispatcher() {

    constructor(handler: Handler) : this(handler, false)

    override val immediate: HandlerContext =
        if (invokeImmediately) this else HandlerContext(handler, true)

    /**
     * Only the immediate instance skips dispatch, and only when the caller is already on the
     * handler's looper.
     */
    override fun isDispatchNeeded(context: CoroutineContext): Boolean =
        !invokeImmediately || Looper.myLooper() != handler.looper

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        handler.post(block)
    }

    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
        val block = ResumeContinuationRunnable(continuation, this)
        // Capped at half of Long.MAX_VALUE, so adding the delay to the current uptime cannot
        // overflow.
        handler.postDelayed(block, timeMillis.coerceAtMost(Long.MAX_VALUE / 2))
        continuation.invokeOnCancellation(RemoveHandlerCallback(this, block))
    }
}
