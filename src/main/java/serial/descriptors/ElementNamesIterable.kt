/*
 * Iterates a descriptor's element names, with a fresh iterator on each call.
 */
package serial.descriptors

internal class ElementNamesIterable(private val descriptor: SerialDescriptor): Iterable<String> {
    override fun iterator(): Iterator<String> = ElementNamesIterator(descriptor)
}
