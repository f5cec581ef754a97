/*
 * Extension helpers on a BufferedSource: one reads a UTF-8 line ending at a known '\n' offset, and
 * the other walks the segment ring to match buffered bytes against an options trie. Both read from
 * head directly, and select only reads, so it consumes nothing.
 */
package app.bufferutil

import iobuffer.BufferSegment
import iobuffer.BufferedSource
import iobuffer.SelectOptions
import java.io.EOFException

// Lowercase hexadecimal digits as bytes.
@JvmField
val HEX_DIGITS = "0123456789abcdef".toByteArray(Charsets.UTF_8)

/**
 * Treats newline as the offset of the '\n' byte, and a '\r' right before it is dropped too. So
 * "ab\r\n" with newline 3 returns "ab" and skips 2 bytes, and newline 0 returns an empty string.
 */
@Throws(
    EOFException::class
)
internal fun BufferedSource.readUtf8Line(newline: Long): String {
    return if (newline > 0 && getByte(newline - 1) == '\r'.code.toByte()) {
        // Read everything until '\r\n', then skip the '\r\n'.
        readString(newline - 1, Charsets.UTF_8).also { skip(2L) }
    } else {
        // Read everything until '\n', then skip the '\n'.
        readString(newline, Charsets.UTF_8).also { skip(1L) }
    }
}

/**
 * Returns an option index reached in the trie, or else the last prefix option passed on the way,
 * or else -1. With unpeek set, running out of buffered bytes gives -2 instead, and so does an
 * empty source.
 */
internal fun BufferedSource.select(options: SelectOptions, unpeek: Boolean): Int {
    val s = head ?: return if (unpeek) -2 else -1

    var buffer: BufferSegment? = s
    var pos = s.pos
    var data = s.data
    var limit = s.limit

    var result = -1
    var trieIndex = 0

    loop@ while (true) {
        // Handle a node: its choice count, then the option index of the prefix ending here.
        val selectChoiceCount = options.trie[trieIndex++]
        val prefixIndex = options.trie[trieIndex++]
        if (prefixIndex != -1) {
            result = prefixIndex
        }

        if (buffer == null) break@loop // the buffered data is exhausted

        // A negative count marks a run of that many bytes that must all match in order. The run is
        // followed by one entry: either an option index or a negated trie index of the next node.
        if (selectChoiceCount < 0) { // Scan Trie

            val scanByteCount = -1 * selectChoiceCount
            val trieLimit = trieIndex + scanByteCount
            while (true) {
                val b = data[pos++].toInt() and 0xff
                if (b != options.trie[trieIndex++]) {
                    return result // no option matches
                }
                val scanComplete = trieIndex == trieLimit
                if (pos == limit) {
                    buffer = buffer!!.next!!
                    pos = buffer.pos
                    data = buffer.data
                    limit = buffer.limit

                    // Segments link in a ring, so arriving back at head means every buffered byte
                    // was read. A finished run may still yield its option, while a partial run
                    // stops.
                    if (buffer === head) {
                        if (scanComplete) {
                            buffer = null
                        } else {
                            break@loop
                        }
                    }
                }

                if (scanComplete) { // scan complete
                    val selectChoice = options.trie[trieIndex]
                    if (selectChoice >= 0) return selectChoice
                    trieIndex = -selectChoice
                    break
                }
            }
        } else { // Select current data byte in Trie

            // Otherwise the node lists count candidate bytes, followed by count entries at the
            // same offsets. Each entry is an option index or a negated next-node index.
            val b = data[pos++].toInt() and 0xff
            val smallLimit = trieIndex + selectChoiceCount

            while (true) {
                if (trieIndex == smallLimit) {
                    return result // no option matches
                }

                if (b == options.trie[trieIndex]) {
                    break
                }
                trieIndex++
            }

            val selectOffset = options.trie[trieIndex + selectChoiceCount]
            if (pos == limit) {
                buffer = buffer.next!!
                pos = buffer.pos
                data = buffer.data
                limit = buffer.limit
                if (buffer === head) {
                    buffer = null
                }
            }

            if (selectOffset >= 0)
                return selectOffset
            trieIndex = -selectOffset
        }
    }

    return if (unpeek) -2 else result
}
