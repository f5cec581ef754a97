/*
 * Fixes the step at 1 and hands first, last and step to a LongProgressionIterator.
 */
package ranges

public open class LongProgression
(
    start: Long,
    endInclusive: Long
) : Iterable<Long> {

    public val first: Long = start
    public val last: Long
    public val step: Long = 1.toLong()

    // Any value mod 1 is 0, so last always equals endInclusive; for example, 3..7 keeps 7.
    init {
        // align the last element to the step
        last = if (start < endInclusive) endInclusive - (endInclusive.mod(1L) - start.mod(1L)).mod(1L) else endInclusive
    }


    public final override fun iterator(): LongIterator = LongProgressionIterator(first, last, step)
}
