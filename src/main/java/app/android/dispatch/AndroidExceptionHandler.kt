/*
 * A coroutine exception handler that only on API 26 and 27 forwards the exception to the
 * platform's uncaught-exception pre-handler for the current thread; on other versions it does
 * nothing.
 */
package app.android.dispatch

import android.os.Build
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class AndroidExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    /**
     * Starts as this, a sentinel meaning not yet looked up; afterward it holds the Method found or
     * null, so a failed lookup is not retried.
     */
    @Volatile private var _preHandler: Any? = this

    // On API 26 and 27, passes the exception to the thread's uncaught-exception pre-handler,
    // looked up by reflection once and cached.
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt in 26..27) {
            val cached = _preHandler
            val preHandlerMethod = if (cached !== this) cached as? Method else {
                val method = try {
                    // The method is kept only if it is public and static, since it is invoked with
                    // a null receiver.
                    Thread::class.java.getDeclaredMethod("getUncaughtExceptionPreHandler").takeIf {
                        Modifier.isPublic(it.modifiers) && Modifier.isStatic(
                            it.modifiers
                        )
                    }
                } catch (e: Throwable) {
                    null
                }
                _preHandler = method
                method
            }
            (preHandlerMethod?.invoke(null) as? Thread.UncaughtExceptionHandler)
                ?.uncaughtException(Thread.currentThread(), exception)
        }
    }
}
