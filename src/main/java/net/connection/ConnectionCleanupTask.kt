package net.connection

import net.concurrent.Task
import net.util.closeQuietly

class ConnectionCleanupTask(val pool: ConnectionPool, taskName: String) : Task(taskName, true) {

    /**
     * Evicts the connection that has been idle the longest if it is over the idle limits, and returns
     * the amount of time until the next scheduled run (for, eg, the next check to expire the least
     * recently used connection), or -1 if no further cleanups are required.
     */
    override fun cleanupAndWait(): Long {
        // Connections are tallied under each connection's own lock so that their state cannot
        // change mid-read.
        var inUseConnectionCount = 0
        var idleConnectionCount = 0
        var longestIdleConnection: Connection? = null
        // MIN_VALUE lets the first idle connection always win the comparison below.
        var longestIdleDurationNs = Long.MIN_VALUE
        val now = System.nanoTime()
        val iterator = pool.connections.iterator()
        while (iterator.hasNext()) {
            val connection = iterator.next()
            synchronized<Unit>(connection) {
                // A positive result from allocationCount counts the connection as in use.
                if (pool.allocationCount(connection, now) > 0) {
                    inUseConnectionCount++
                } else {
                    idleConnectionCount++
                    val idleDurationNs = now - connection.idleAtNanos
                    if (idleDurationNs > longestIdleDurationNs) {
                        longestIdleDurationNs = idleDurationNs
                        longestIdleConnection = connection
                    }
                }
            }
        }
        return when {
            longestIdleDurationNs >= pool.maxIdleNanos || idleConnectionCount > pool.maxIdleConnections -> {
                val idleConnection = longestIdleConnection!!
                synchronized(idleConnection) {
                    // The state may have changed since the scan. If the connection was claimed or
                    // its idle time moved, return 0 so the scan runs again at once.
                    if (idleConnection.allocations.isNotEmpty()) return 0L
                    if ((now - longestIdleDurationNs) != idleConnection.idleAtNanos) return 0L
                    idleConnection.noNewExchanges = true
                    pool.connections.remove(idleConnection)
                }
                // The socket is closed after the lock is released.
                idleConnection.socket!!.closeQuietly()
                if (pool.connections.isEmpty()) pool.cleanupListener.onAllConnectionsClosed()
                0L
            }
            idleConnectionCount > 0 -> {
                // This is the time until the oldest idle connection reaches the limit. For
                // example, a 300 s limit and 120 s idle gives 180 s.
                pool.maxIdleNanos - longestIdleDurationNs
            }
            inUseConnectionCount > 0 -> {
                // Every connection is busy, so check again after one full idle limit.
                pool.maxIdleNanos
            }
            else -> {
                -1
            }
        }
    }
}
