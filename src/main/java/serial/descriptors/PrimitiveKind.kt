/*
 * Singleton kinds for primitive values (boolean, the integer and floating types, char and string);
 * their text comes from SerialKind.
 */
package serial.descriptors

sealed class PrimitiveKind : SerialKind() {

    object BooleanKind : PrimitiveKind()

    object ByteKind : PrimitiveKind()

    object ShortKind : PrimitiveKind()

    object IntKind : PrimitiveKind()

    object LongKind : PrimitiveKind()

    object FloatKind : PrimitiveKind()

    object DoubleKind : PrimitiveKind()

    object CharKind : PrimitiveKind()

    object StringKind : PrimitiveKind()
}
