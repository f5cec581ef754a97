/*
 * Collects descriptor elements in four parallel lists, one entry per addElement call, so index i
 * in each list refers to the same element.
 */
package serial.descriptors

import java.lang.annotation.Annotation

class SerialDescriptorBuilder internal constructor(serialName: String) {

    var annotations = emptyList<Annotation>()
        get() = field
        set(value) {
            field = value
        }

    val elementNames = ArrayList<String>()
        get() = field
    /**
     * Holds the names already added, so that addElement can reject duplicates.
     */
    private val uniqueNames = HashSet<String>()
    val elementDescriptors = ArrayList<SerialDescriptor>()
        get() = field
    val elementAnnotations = ArrayList<List<Annotation>>()
        get() = field
    val elementOptionality = ArrayList<Boolean>()
        get() = field

    fun addElement(elementName: String, descriptor: SerialDescriptor, annotations: List<Annotation> = emptyList(), isOptional: Boolean = false) {
        // The name is checked before any list changes, so a duplicate throws
        // IllegalArgumentException and the lists stay aligned.
        require(uniqueNames.add(elementName)) { "Element with name '$elementName' is already registered" }
        elementNames.add(elementName)
        elementDescriptors.add(descriptor)
        elementAnnotations.add(annotations)
        elementOptionality.add(isOptional)
    }
}
