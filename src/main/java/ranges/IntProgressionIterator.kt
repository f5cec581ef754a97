/*
 * Yields Ints from start by step and stops when the value equals end; an empty walk has hasMore
 * false from the start.
 */
package ranges

import java.util.NoSuchElementException

class IntProgressionIterator(start: Int, end: Int, step: Int) : IntIterator() {

     private val step:Int = step
     private val last:Int = end
     private var hasMore:Boolean = (if (step > 0) start <= end else start >= end)
     private var next:Int = if (hasMore) start else last

    override fun hasNext(): Boolean = hasMore

    override fun nextInt(): Int {
        val value = next
        // For start 1, end 3 and step 1 this gives 1, 2, 3, and a fourth call throws.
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
