/*
 * Carries what the painting field needs to draw and report input: the picture and its parts, the
 * canvas size and background colour choices. It also holds callbacks for canvas resizes and touch
 * phases with their x and y coordinates. Drawn elements share the PaintingFieldElement contract of
 * a tool type plus tool option; lines add an optional path and stickers an optional position.
 */
package drawmode

import android.graphics.PointF
import android.util.Size
import animationcallbacks.HistoryPath
import app.editor.state.PaintingFieldBackgroundColorOption
import app.painting.drawing.TouchPhase
import app.painting.drawing.PicturePart
import app.painting.model.PictureInfo
import com.example.painting.models.tooloption.ToolOption

data class DrawModePaintingFieldUIState(
    val picture: PictureInfo?,
    val pictureParts: ArrayList<PicturePart>,
    val canvasSize: Size,
    val onCanvasSizeChangedEvent: (Size) -> Unit,
    val onDrawTouchEvent: (TouchPhase, Float, Float) -> Unit,
    val pictureObjects: ArrayList<PaintingFieldElementBase>,
    val backgroundColorOptions: ArrayList<PaintingFieldBackgroundColorOption>,
    val selectedBackgroundColorOptionIndex: Int,
) {
    /**
     * Falls back to 0 when the picture or its size is null. For example, a null picture gives a
     * width of 0.
     */
    val pictureWidth get() = picture?.size?.width ?: 0

    /**
     * pictureParts is declared non-null, so this reduces to a plain non-empty check.
     */
    fun hasPictureParts() = !pictureParts.isNullOrEmpty()

    /**
     * Nothing locks the colour in draw mode, so the multi-colour tool always draws random colours.
     */
    fun isColorLocked() = false

    interface PaintingFieldElement {
        val toolType: Int
        val toolOption: ToolOption
    }

    /**
     * The abstract base gives pictureObjects one element type that holds both lines and stickers.
     */
    abstract class PaintingFieldElementBase : PaintingFieldElement

    data class PaintingFieldLine(
        override val toolType: Int,
        override val toolOption: ToolOption,
        val path: HistoryPath?,
    ) : PaintingFieldElementBase()

    data class PaintingFieldSticker(
        override val toolType: Int,
        override val toolOption: ToolOption,
        val position: PointF?,
    ) : PaintingFieldElementBase()
}
