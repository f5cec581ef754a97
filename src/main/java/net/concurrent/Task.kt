package net.concurrent

/**
 * Work that a task runner runs: [cleanupAndWait] does one round and returns the nanoseconds until the next
 * round, or -1 when none is needed.
 */
abstract class Task(val name: String, val cancelable: Boolean) {
    abstract fun cleanupAndWait(): Long
}
