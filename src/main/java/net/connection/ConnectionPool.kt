package net.connection

/**
 * Connections kept for reuse, and the limits that ConnectionCleanupTask applies to them.
 */
class ConnectionPool(
    val maxIdleConnections: Int,
    val maxIdleNanos: Long,
    val cleanupListener: Listener
) {
    val connections: MutableCollection<Connection> = mutableListOf()

    /** The number of calls in flight on [connection]: above 0 it counts as in use. */
    fun allocationCount(connection: Connection, now: Long): Long = connection.allocations.size.toLong()

    fun interface Listener {
        fun onAllConnectionsClosed()
    }
}
