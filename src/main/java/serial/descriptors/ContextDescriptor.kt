/*
 * Wraps a SerialDescriptor and tags it with a class: every query is forwarded to the wrapped
 * descriptor, and only the serial name, equality, hash and string form differ.
 */
package serial.descriptors

import java.lang.annotation.Annotation
import kotlin.reflect.KClass

internal class ContextDescriptor(
    private val original: SerialDescriptor,
    private val kClass: KClass<*>
) : SerialDescriptor {
    /**
     * Puts the class's simple name in angle brackets: a wrapped name Foo with class Bar gives
     * Foo<Bar>.
     */
    override val serialName = "${original.serialName}<${kClass.simpleName}>"

    override val annotations: List<Annotation> get() = original.annotations

    override val kind get() = original.kind

    override fun isNullable() = original.isNullable()

    override fun getElementIndex(name: String) = original.getElementIndex(name)

    override fun elementsCount() = original.elementsCount()

    override fun getElementName(index: Int) = original.getElementName(index)

    override fun getElementAnnotations(index: Int) = original.getElementAnnotations(index)

    override fun getElementDescriptor(index: Int) = original.getElementDescriptor(index)

    override fun isInline() = original.isInline()

    override fun isElementOptional(index: Int) = original.isElementOptional(index)

    /**
     * Equal only to another ContextDescriptor with an equal wrapped descriptor and the same class.
     */
    override fun equals(other: Any?): Boolean {
        val otherDescriptor = (other as? ContextDescriptor) ?: return false
        return original == otherDescriptor.original && otherDescriptor.kClass == kClass
    }

    /**
     * Mixes the class hash with the derived serial name's hash using multiplier 31.
     */
    override fun hashCode(): Int {
        var result = kClass.hashCode()
        result = result * 31 + serialName.hashCode()
        return result
    }

    override fun toString() = "ContextDescriptor(kClass: $kClass, original: $original)"
}
