/*
 * Keeps a Path together with a list of the moveTo and quadTo calls made on it, so the same shape
 * can be rebuilt later by passing that list to the constructor, which replays it.
 */
package animationcallbacks

import android.graphics.Path

/**
 * Path that records its moveTo and quadTo calls, so it can be rebuilt from the recorded history.
 */
class HistoryPath : Path {
    val history: ArrayList<ExecutedFunction>
    constructor(historyOfExecutedFunctions: ArrayList<ExecutedFunction>) : super() {
        // The list is kept, not copied, so later moveTo and quadTo calls append to the caller's
        // list.
        this.history = historyOfExecutedFunctions
        if (this.history.isNotEmpty()) {
            for (element: ExecutedFunction in history) {
                if (element.name == "moveTo") {
                    // Replays through super so the recorded entries are not appended again to the
                    // list being iterated; entries with any other name are skipped.
                    super.moveTo(
                        element.parameters[0],
                        element.parameters[1]
                    )
                } else if (element.name == "quadTo") {
                    super.quadTo(
                        element.parameters[0],
                        element.parameters[1],
                        element.parameters[2],
                        element.parameters[3]
                    )
                }
            }
        }
    }

    override fun moveTo(x: Float, y: Float) {
        super.moveTo(x, y)
        history.add(ExecutedFunction("moveTo", listOf(x, y)))
    }

    override fun quadTo(x1: Float, y1: Float, x2: Float, y2: Float) {
        super.quadTo(x1, y1, x2, y2)
        history.add(ExecutedFunction("quadTo", listOf(x1, y1, x2, y2)))
    }

    /**
     * Object representing executed function in History path
     */
    data class ExecutedFunction(
        val name: String,
        val parameters: List<Float>
    )
}
