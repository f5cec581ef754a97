/*
 * Builds Handlers for a Looper, preferring asynchronous ones, and at object initialization builds
 * a main-thread dispatcher from such a Handler.
 */
package app.android.dispatch

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.Constructor

object AndroidDispatchers {
    // Creates an asynchronous handler through APIs reached by reflection.
    fun createHandler(looper: Looper): Handler {
        if (Build.VERSION.SDK_INT >= 28) {
            return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, looper) as Handler
        }
        // Below API 28 the hidden three-argument constructor is looked up; if it is absent, a
        // plain Handler is returned, whose messages are not asynchronous.
        val constructor: Constructor<Handler> = try {
            Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                java.lang.Boolean.TYPE
            )
        } catch (e: NoSuchMethodException) {
            return Handler(looper)
        }
        return constructor.newInstance(looper, null, true)
    }

    @Volatile
    private var choreographer: Choreographer? = null

    /**
     * Any exception while building the main-looper handler is swallowed and leaves this null.
     */
    private val mainDispatcher: HandlerDispatcher? =
        runCatching { HandlerContext(createHandler(Looper.getMainLooper())) }.getOrNull()
}
