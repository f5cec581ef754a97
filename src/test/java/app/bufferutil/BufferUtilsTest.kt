package app.bufferutil

import iobuffer.BufferedSource
import iobuffer.SelectOptions
import org.junit.Assert.assertEquals
import org.junit.Test

class BufferUtilsTest {
    @Test
    fun readsAUtf8LineWithAndWithoutCarriageReturn() {
        val source = BufferedSource("ab\r\n".toByteArray(), "cé\nrest".toByteArray())
        assertEquals("ab", source.readUtf8Line(3))
        assertEquals("cé", source.readUtf8Line(3))
        assertEquals(4L, source.size)
    }

    // Options "ab" (0) and "c" (1): the root chooses between 'a' and 'c'; after 'a' a run of one byte 'b'.
    private val options = SelectOptions(intArrayOf(2, -1, 'a'.code, 'c'.code, -6, 1, -1, -1, 'b'.code, 0))

    @Test
    fun selectsTheOptionThatTheBufferStartsWith() {
        assertEquals(0, BufferedSource("a".toByteArray(), "bX".toByteArray()).select(options, false))
        assertEquals(1, BufferedSource("cab".toByteArray()).select(options, false))
        assertEquals(-1, BufferedSource("x".toByteArray()).select(options, false))
        assertEquals(-1, BufferedSource("aX".toByteArray()).select(options, false))
        assertEquals(-2, BufferedSource("a".toByteArray()).select(options, true))
        assertEquals(-2, BufferedSource().select(options, true))
    }
}
