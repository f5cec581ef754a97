package net.connection

import java.io.IOException

/**
 * Unchecked wrapper for an IOException that also keeps
 * the most recent exception.
 */
class IoRuntimeException(
    /** The wrapped exception. */
    val firstException: IOException,
) : RuntimeException(firstException) {
    /** The most recent exception */
    var lastException: IOException = firstException
}
