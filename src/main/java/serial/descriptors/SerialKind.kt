/*
 * Descriptor kinds whose string form is their class simple name and whose hash is that string's
 * hash.
 */
package serial.descriptors

public sealed class SerialKind {

    final override fun hashCode(): Int {
        return toString().hashCode()
    }

    final override fun toString(): String {
        return this::class.simpleName!!
    }

    public object ContextualKind : SerialKind()

    public object EnumKind : SerialKind()
}
