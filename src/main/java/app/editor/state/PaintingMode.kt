/*
 * Four painting modes; ordinal and values() follow declaration order, Draw first.
 */
package app.editor.state

enum class PaintingMode {
    Draw,
    Paint,
    Laser,
    Fireworks
}
