/*
 * Holds the painting field's render state: picture, drawn parts, canvas size, placed stickers and
 * fills, and background color options with the chosen index, plus callbacks that report canvas
 * size changes and touch phases with coordinates.
 */
package paintmode.ui

import android.graphics.PointF
import android.util.Size
import app.editor.state.PaintingFieldBackgroundColorOption
import app.painting.drawing.TouchPhase
import app.painting.drawing.PicturePart
import app.painting.model.PictureInfo
import com.example.painting.models.tooloption.ToolOption
import tool.ToolType

data class PaintModePaintingFieldUIState(
    val picture: PictureInfo?,
    val pictureParts: ArrayList<PicturePart>,
    val canvasSize: Size,
    val onCanvasSizeChangedEvent: (Size) -> Unit,
    val onDrawTouchEvent: (TouchPhase, Float, Float) -> Unit,
    val pictureObjects: ArrayList<PaintingFieldPart>,
    val backgroundColorOptions: ArrayList<PaintingFieldBackgroundColorOption>,
    val selectedBackgroundColorOptionIndex: Int,
) {
    /**
     * Falls back to 0 when there is no picture or the picture has no size.
     */
    val pictureWidth: Int
        get() = picture?.size?.width ?: 0

    interface ToolTypeProvider {
        val toolType: ToolType
    }

    /**
     * Sealed, so a when over a part can be exhaustive across sticker and fill.
     */
    sealed class PaintingFieldPart: ToolTypeProvider
    data class PaintingFieldSticker(
        override val toolType: ToolType,
        val toolOption: ToolOption,
        val position: PointF,
    ): PaintingFieldPart() {
        /**
         * Returns a new sticker that differs only in position, leaving this one unchanged.
         */
        fun withPosition(position: PointF): PaintingFieldSticker{
            return this.copy(
                position = position
            )
        }
    }

    data class PaintingFieldPartFill(
        override val toolType: ToolType,
        val toolOption: ToolOption,
        val position: PointF,
    ): PaintingFieldPart()
}
