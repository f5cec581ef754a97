/*
 * The three phases of a touch gesture: begin, move and end.
 */
package app.painting.drawing

enum class TouchPhase {
    BEGIN, MOVE, END
}
