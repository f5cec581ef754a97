package ranges

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class RangesTest {
    @Test
    fun rangesIterateTheirValuesAndEmptyOnesAreEmpty() {
        assertEquals(listOf('a', 'b', 'c'), CharRange('a', 'c').toList())
        assertEquals(listOf(3, 4, 5), IntRange(3, 5).toList())
        assertEquals(listOf(7L, 8L), LongRange(7L, 8L).toList())

        assertEquals(emptyList<Char>(), CharRange.EMPTY.toList())
        assertEquals(emptyList<Int>(), IntRange.EMPTY.toList())
        assertEquals(emptyList<Long>(), LongRange.EMPTY.toList())
        assertTrue(IntRange(5, 3).isEmpty())
        assertEquals(IntRange.EMPTY, IntRange(9, 2))
        assertEquals(CharRange.EMPTY, CharRange('z', 'a'))
    }

    @Test
    fun aProgressionStopsAtItsLastStepInsideTheBounds() {
        assertEquals(listOf(1, 4, 7), IntProgression(1, 9, 3).toList())
        assertEquals(listOf(10, 7, 4), IntProgression(10, 2, -3).toList())
        assertFalse(IntProgression(1, 9, 3).isEmpty())
        assertTrue(IntProgression(1, 0, 1).isEmpty())
        assertEquals(listOf(Int.MAX_VALUE - 1, Int.MAX_VALUE), IntRange(Int.MAX_VALUE - 1, Int.MAX_VALUE).toList())
    }
}
