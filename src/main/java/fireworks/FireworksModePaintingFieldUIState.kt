/*
 * Describes what the fireworks painting field shows and reports: canvas size, background choices,
 * drawn picture objects, and callbacks for size changes and touches. Touches arrive as a
 * TouchAction with a point, and each firework on the field carries its path, state and animation
 * progress.
 */
package fireworks

import android.graphics.Path
import android.graphics.PointF
import android.util.Size
import app.editor.state.PaintingFieldBackgroundColorOption
import com.example.painting.models.tooloption.ToolOption

data class FireworksModePaintingFieldUIState(
    val canvasSize: Size,
    val onCanvasSizeChangedEvent: (Size) -> Unit,
    val onDrawTouchEvent: (TouchAction, PointF) -> Unit,
    val pictureObjects: ArrayList<PictureObject>,
    val backgroundColorOptions: ArrayList<PaintingFieldBackgroundColorOption>,
    val selectedBackgroundColorOptionIndex: Int,
    val lastDrawnFireworkLineLength: Float,
    val lastDrawnFireworkFireMovementSpeed: Float,
) {

    enum class TouchAction {
        BEGIN,
        MOVE,
        END,
    }

    abstract class PictureObject()

    data class PaintingFieldFirework(
        val toolType: Int,
        val toolOption: ToolOption,
        val state: FireworkState,
        val path: Path,
        val fireDistance: Float,
        val animationTime: Float,
        val animationFrameIndex: Int,
        val explosionAnimationLifetime: Float,
        val currentExplosionScale: Float
    ) : PictureObject()
}
