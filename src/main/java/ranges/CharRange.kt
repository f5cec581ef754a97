package ranges

/**
 * A range of values of type `Char`.
 */
public class CharRange(start: Char, endInclusive: Char) : CharProgression(start, endInclusive) {

    public companion object {
         /**
          * First above last makes this range empty.
          */
         val EMPTY = CharRange('\u0001', '\u0000')
    }

    /**
     * Checks if the specified [value] belongs to this range.
     */
    public operator fun contains(value: Char) : Boolean = first <= value && value <= last

    override fun equals(other: Any?): Boolean {
        if (other !is CharRange) return false
        // all empty ranges are equal
        return first > last && other.first > other.last ||
                first == other.first && last == other.last
    }

    /**
     * Every empty range hashes to -1, matching equals, which treats all empty ranges as equal.
     */
    override fun hashCode(): Int {
        return if (first > last) -1 else (31 * first.code + last.code)
    }

    /**
     * For example 'a'..'z' prints as "a..z".
     */
    override fun toString(): String = "$first..$last"
}
