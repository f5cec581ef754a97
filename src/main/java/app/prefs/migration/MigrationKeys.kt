package app.prefs.migration

/**
 * Callers must pass this exact instance to get the always-run behaviour; an equal empty set does
 * not trigger it.
 */
object MigrationKeys {
    // Sentinel key set: when passed as the keys, the migration always runs
    val emptyKeys = LinkedHashSet<String>()
}
