/*
 * Holds what the painting canvas needs to draw and to report input: its size, callbacks for size
 * changes and for touch phases with a point, the drawn objects, and the background color choices
 * with the selected index. Drawn objects are lines or laser shapes, each with a tool type, a tool
 * option and a path. A laser shape also lists parts, each with a position, scale, angle and two
 * drawable ids.
 */
package app.laser.ui

import android.graphics.Path
import android.graphics.PointF
import android.util.Size
import app.editor.state.PaintingFieldBackgroundColorOption
import com.example.painting.models.tooloption.ToolOption

data class PaintingFieldUiState(
    val canvasSize: Size,
    val onCanvasSizeChangedEvent: (Size) -> Unit,
    val onDrawTouchEvent: (TouchPhase, PointF) -> Unit,
    val pictureObjects: ArrayList<PaintingFieldObject>,
    val backgroundColorOptions: ArrayList<PaintingFieldBackgroundColorOption>,
    val selectedBackgroundColorOptionIndex: Int,
) {
    /**
     * Throws IndexOutOfBoundsException if selectedBackgroundColorOptionIndex is outside
     * backgroundColorOptions.
     */
    fun getSelectedBackgroundColorOption(): PaintingFieldBackgroundColorOption {
        return backgroundColorOptions[selectedBackgroundColorOptionIndex]
    }

    /**
     * The label is ObreNorPaintingFieldUIState, not the class name.
     */
    override fun toString(): String {
        return "ObreNorPaintingFieldUIState(canvasSize=" + canvasSize +
            ", onCanvasSizeChangedEvent=" + onCanvasSizeChangedEvent + ", onDrawTouchEvent=" + onDrawTouchEvent +
            ", pictureObjects=" + pictureObjects + ", backgroundColorOptions=" + backgroundColorOptions +
            ", selectedBackgroundColorOptionIndex=" + selectedBackgroundColorOptionIndex + ")"
    }

    enum class TouchPhase {
        BEGIN,
        MOVE,
        END
    }

    /**
     * Common base so pictureObjects can hold both lines and laser shapes while each exposes
     * toolType.
     */
    abstract class PaintingFieldObject : PaintingFieldTool

    data class PaintingFieldLine(
        override val toolType: Int,
        val toolOption: ToolOption,
        val path: Path
    ) : PaintingFieldObject()

    data class PaintingFieldLaserShape(
        override val toolType: Int,
        val toolOption: ToolOption,
        val path: Path,
        val parts: List<PaintingFieldLaserShapePart>
    ) : PaintingFieldObject()

    data class PaintingFieldLaserShapePart(
        val distanceFromStartOfPath: Float,
        val position: PointF,
        val scale: Float,
        val angle: Float,
        val laserShapeBackDrawableId: Int,
        val laserShapeFrontDrawableId: Int
    )

    interface PaintingFieldTool {
        val toolType: Int
    }
}
