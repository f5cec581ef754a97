/*
 * Serves bytes from the caller's arrays, wrapped without copying into a singly linked ring whose
 * head holds the next byte to read. size and getByte walk the ring from head on every call.
 * readString copies the requested bytes through getByte and then consumes them with skip. skip
 * moves head's pos forward and unlinks each segment it drains.
 */
package iobuffer

import java.io.EOFException
import java.nio.charset.Charset

/**
 * Bytes held in a ring of [BufferSegment]s, read from the front.
 */
class BufferedSource(vararg chunks: ByteArray) {
    var head: BufferSegment? = null
        private set

    init {
        var tail: BufferSegment? = null
        // Empty chunks are dropped, so each segment starts with at least one readable byte; with
        // no bytes at all, head stays null.
        for (chunk in chunks.filter { it.isNotEmpty() }) {
            val segment = BufferSegment(chunk, 0, chunk.size)
            if (tail == null) head = segment else tail.next = segment
            tail = segment
        }
        tail?.next = head
    }

    val size: Long
        get() {
            var count = 0L
            forEachSegment { count += it.limit - it.pos }
            return count
        }

    fun getByte(index: Long): Byte {
        var remaining = index
        forEachSegment { segment ->
            val length = segment.limit - segment.pos
            // Say the segments hold 3 and 4 bytes: index 5 passes the first segment (remaining
            // becomes 2), then reads the second's data[pos + 2].
            if (remaining < length) return segment.data[segment.pos + remaining.toInt()]
            remaining -= length
        }
        throw IndexOutOfBoundsException("index: $index")
    }

    @Throws(EOFException::class)
    fun readString(byteCount: Long, charset: Charset): String {
        if (byteCount > size) throw EOFException()
        val bytes = ByteArray(byteCount.toInt()) { getByte(it.toLong()) }
        skip(byteCount)
        return String(bytes, charset)
    }

    @Throws(EOFException::class)
    fun skip(byteCount: Long) {
        if (byteCount > size) throw EOFException()
        var remaining = byteCount
        while (remaining > 0) {
            val segment = head!!
            val step = minOf(remaining, (segment.limit - segment.pos).toLong()).toInt()
            segment.pos += step
            remaining -= step
            if (segment.pos == segment.limit) removeHead()
        }
    }

    private fun removeHead() {
        val segment = head!!
        if (segment.next === segment) {
            head = null
            return
        }
        var last = segment
        // The ring has no back link, so finding the head's predecessor walks the whole ring.
        while (last.next !== segment) last = last.next!!
        last.next = segment.next
        head = segment.next
    }

    private inline fun forEachSegment(action: (BufferSegment) -> Unit) {
        val first = head ?: return
        var segment: BufferSegment = first
        do {
            action(segment)
            segment = segment.next!!
        } while (segment !== first)
    }
}
