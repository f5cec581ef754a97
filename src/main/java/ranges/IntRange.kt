package ranges

/**
 * A range of values of type `Int`.
 */
public class IntRange(start:Int, endInclusive:Int) : IntProgression(start, endInclusive, 1) {

    public companion object {
        /**
         * First 1 above last 0 makes this range empty.
         */
        public val EMPTY = IntRange(1, 0)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is IntRange) return false
        // Any two empty ranges compare equal whatever their bounds.
        return isEmpty() && other.isEmpty() ||
                first == other.first && last == other.last
    }

    /**
     * Checks if the specified [value] belongs to this range.
     */
     fun contains(value: Int) = first <= value && value <= last

    override fun hashCode(): Int {
        // Empty ranges all hash to -1 to agree with equals; 1..3 hashes to 31 * 1 + 3 = 34.
        return if (isEmpty()) -1 else (31 * first + last)
    }

    /**
     * Checks whether the range is empty.
     *
     * The range is empty if its start value is greater than the end value.
     */

    override fun isEmpty(): Boolean = first > last

    override fun toString(): String = "$first..$last"
}
