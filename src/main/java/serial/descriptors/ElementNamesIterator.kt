package serial.descriptors

internal class ElementNamesIterator(private val descriptor: SerialDescriptor) : Iterator<String> {
    // Counts down from the number of elements seen at creation
    private var elementsLeft = descriptor.elementsCount()

    override fun hasNext() = elementsLeft > 0
    /**
     * With three elements, elementsLeft goes 3, 2, 1, which gives indices 0, 1, 2. The decrement
     * happens after the index is computed.
     */
    override fun next() = descriptor.getElementName(descriptor.elementsCount() - elementsLeft--)
}
