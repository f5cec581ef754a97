package iobuffer

/**
 * The trie that BufferedSource.select walks: for each node its choice count (negative for a run of
 * bytes that must all match), the option index ending there (-1 for none), then the bytes and their
 * targets (an option index, or a negated offset of the next node).
 */
class SelectOptions(val trie: IntArray)
