package iobuffer

/**
 * A piece of a [BufferedSource]: the readable bytes are data[pos until limit]; the segments of a source
 * form a ring through [next].
 */
class BufferSegment(val data: ByteArray, var pos: Int, var limit: Int) {
    var next: BufferSegment? = null
}
