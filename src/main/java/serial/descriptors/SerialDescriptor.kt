/*
 * Describes a serializable type's shape: its name, kind and annotations, plus per-index element
 * names, descriptors, annotations and optionality, and a lookup from name to index.
 */
package serial.descriptors

import java.lang.annotation.Annotation

public interface SerialDescriptor {

    val serialName: String
    val kind: SerialKind
    val annotations: List<Annotation>

    fun isNullable(): Boolean

    fun getElementIndex(name: String): Int

    fun elementsCount(): Int

    fun getElementName(index: Int): String

    fun getElementAnnotations(index: Int): List<Annotation>

    fun getElementDescriptor(index: Int): SerialDescriptor

    fun isInline(): Boolean

    fun isElementOptional(index: Int): Boolean
}
