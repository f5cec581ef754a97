package preferences.datastore

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Preferences over a map of their own; frozen is set once the data store has stored them.
 */
class MutablePreferences(
    private val preferencesMap: MutableMap<Key<*>, Any>,
    startFrozen: Boolean,
) : Preferences() {
    val frozen = AtomicBoolean(startFrozen)

    @Suppress("UNCHECKED_CAST")
    override fun <T> get(key: Key<T>): T = preferencesMap[key] as T

    override fun asMap(): Map<Key<*>, Any> = preferencesMap.toMap()
}
