package fireworks

/**
 * Life of a firework on the field: its trail is drawn, then it flies along it, then it explodes at
 * the trail's end. The saved picture reads the ordinals 0, 1 and 2.
 */
enum class FireworkState {
    DRAWN,
    FLYING,
    EXPLODING,
}
