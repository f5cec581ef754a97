package ranges

/**
 * A range of values of type `Long`.
 */
public class LongRange(start: Long, endInclusive: Long) : LongProgression(start, endInclusive) {

    public companion object {
         /**
          * First 1 above last 0 makes this range empty.
          */
         val EMPTY = LongRange(1, 0)
    }

    /**
     * Checks if the specified [value] belongs to this range.
     */
    public operator fun contains(value: Long): Boolean = first <= value && value <= last


    override fun equals(other: Any?): Boolean {
        if (other !is LongRange) return false
        // all empty ranges are equal
        return first > last && other.first > other.last ||
                first == other.first && last == other.last
    }

    override fun hashCode(): Int {
        // Each bound folds its high and low 32 bits together; 0..1 hashes to 1, empty ranges to
        // -1.
        return if (first > last) -1 else (31 * (first xor (first ushr 32)) + (last xor (last ushr 32))).toInt()
    }

    override fun toString(): String = "$first..$last"
}
