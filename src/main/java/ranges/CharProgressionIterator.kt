/*
 * Iterates char codes from start by step and stops when the code equals end, which whole steps
 * from start must reach.
 */
package ranges

import java.util.NoSuchElementException

class CharProgressionIterator(start: Char, end: Char, step: Int) : CharIterator() {
    private val last:Int = end.code
    private val step:Int = step
    private var hasMore:Boolean = (if (this.step > 0) start <= end else start >= end)
    /**
     * An empty walk parks next on last, so the first nextChar call finds hasMore false and throws.
     */
    private var next:Int = if (hasMore) start.code else last

    override fun hasNext(): Boolean = hasMore

    override fun nextChar(): Char {
        val value = next
        if (value == last) {
            if (!hasMore) throw NoSuchElementException()
            hasMore = false
        }
        else {
            next += this.step
        }
        return value.toChar()
    }
}
