package ranges

import com.adcolony.sdk.f4_2

/**
 * A progression of values of type `Char`.
 */
public open class CharProgression
(
    start: Char,
    endInclusive: Char
) : Iterable<Char> {

    /**
     * The first element in the progression.
     */
    public val first: Char = start

    /**
     * The last element in the progression.
     */
    public val last: Char = f4_2.C(start.code, endInclusive.code, 1).toChar()

    /**
     * The step of the progression.
     */
    public val step: Int = 1


    // Iteration always moves from first to last in steps of 1, since step never changes.
    final override fun iterator(): CharIterator = CharProgressionIterator(first, last, step)
}
