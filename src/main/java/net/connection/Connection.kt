package net.connection

import java.net.Socket

/**
 * A pooled connection: its calls in flight ([allocations]), since when it has been idle, and its socket.
 */
class Connection(val socket: Socket?) {
    val allocations: MutableList<Any> = mutableListOf()
    var idleAtNanos: Long = Long.MAX_VALUE
    var noNewExchanges: Boolean = false
}
