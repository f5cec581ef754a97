/*
 * Defines typed preference lookup by Key, together with a whole-map view.
 */
package preferences.datastore

abstract class Preferences {
    abstract operator fun <T> get(key: Key<T>): T
    abstract fun asMap(): Map<Key<*>, Any>
    class Key<T>(val name: String) {
        // Equality and hash use only the name, so same-named keys of different T are equal.
        override fun equals(other: Any?): Boolean {
            return other is Key<*> && name == other.name
        }
        override fun hashCode(): Int {
            return name.hashCode()
        }
        override fun toString(): String {
            return name
        }
    }
    class TypeMarker<T>
}
