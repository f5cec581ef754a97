/*
 * Yields Longs from start by step until the value equals end, which must be reachable in whole
 * steps.
 */
package ranges

import java.util.NoSuchElementException

class LongProgressionIterator(start: Long, end: Long, step: Long) : LongIterator() {
    private val last:Long = end
    private val step:Long = step
    /**
     * A positive step needs start <= end and any other step needs start >= end, so step 0 with
     * equal bounds yields one value.
     */
    private var hasMore:Boolean = (if (step > 0) start <= end else start >= end)
    private var next:Long = if (hasMore) start else last

    override fun hasNext(): Boolean = hasMore

    override fun nextLong(): Long {
        val value = next
        if (value == last) {
            if (!hasMore) throw NoSuchElementException()
            hasMore = false
        }
        else {
            next += step
        }
        return value
    }
}
