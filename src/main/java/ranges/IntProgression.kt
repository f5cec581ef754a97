package ranges

/**
 * A progression of values of type `Int`.
 */
public open class IntProgression
(
    start: Int,
    endInclusive: Int,
    step: Int
) : Iterable<Int> {

    public val first: Int = start

    // The last value that start plus a whole number of steps reaches without passing endInclusive.
    public val last: Int = if (step > 0) {
        if (start >= endInclusive) endInclusive else endInclusive - (endInclusive - start).mod(step)
    } else {
        if (start <= endInclusive) endInclusive else endInclusive + (start - endInclusive).mod(-step)
    }

    public val step: Int = step

    public open fun isEmpty(): Boolean = if (step > 0) first > last else first < last

    override fun iterator(): IntIterator = IntProgressionIterator(first, last, step)
}
