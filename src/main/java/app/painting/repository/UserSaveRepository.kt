/*
 * Renders saved artwork off-screen into bitmaps and persists it for several painting modes, and
 * reads and writes app preference values. Each save method builds its own bitmap and canvas, draws
 * the mode's picture objects in list order, then writes the bitmap through
 * PicturesDataSource.saveBitmap. Draw Mode and Paint Mode also replace the previous database state
 * for the same picture with a new state row plus per-object rows. Those two modes can then write a
 * second file for the gallery. The preference section forwards to the DataStore and flows owned by
 * UserSaveLocalDataSource.
 */
package app.painting.repository

import kotlinx.coroutines.flow.first
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.VectorDrawable
import android.util.Log
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.createBitmap
import androidx.datastore.preferences.core.edit
import app.drawmode.db.DrawModePaintingFieldLine
import app.drawmode.db.DrawModePaintingFieldLinePathElement
import app.drawmode.db.DrawModePaintingFieldSticker
import app.drawmode.db.DrawModePaintingState
import app.editor.state.DrawModePaintingFieldUIStateSave
import app.editor.state.GalleryPicture
import app.editor.state.PaintingFieldBackgroundColorOption
import app.editor.state.PaintModePaintingFieldUIStateSave
import app.laser.ui.PaintingFieldUiState
import app.painting.datasource.PaintFillCandidate
import app.painting.datasource.PaintFillCandidateComparator
import app.painting.datasource.PicturesDataSource
import app.painting.datasource.UserSaveLocalDataSource
import app.painting.db.PaintModePaintingFieldPart
import app.painting.db.PaintModePaintingState
import app.painting.drawing.CachedPicturePart
import app.painting.drawing.CachedPictureSticker
import animationcallbacks.PictureUtils
import com.example.painting.activities.drawingmodes.drawmode.DrawModePaintingFieldView
import com.example.painting.models.tooloption.ToolColorOption
import com.example.painting.models.tooloption.ToolFireworkOption
import com.example.painting.models.tooloption.ToolShapeOption
import com.example.painting.models.tooloption.ToolStickerOption
import java.io.InvalidObjectException
import kotlin.math.roundToInt
import paintmode.ui.PaintModePaintingFieldUIState
import tool.ToolType
import drawmode.DrawModePaintingFieldUIState as DrawModePaintingFieldUiState
import fireworks.FireworksModePaintingFieldUIState as FireworksPaintingFieldState

/**
 * Holds no mutable state of its own: every save call creates fresh bitmaps, paints and caches, so
 * calls do not share drawing state. The database, DataStore, preference keys and flows all come
 * from storage; files and the Context come from fileStore.
 */
class UserSaveRepository(val storage: UserSaveLocalDataSource,
                         private val fileStore: PicturesDataSource) {
    // === Image persistence (user-generated art + gallery) ===

    /**
     * Removes a previously saved picture from gallery storage and local database.
     */
    suspend fun deleteGalleryPicture(galleryPicture: GalleryPicture) {
        val itemId = galleryPicture.id
        val galleryItemsDao = storage.database.savedPictureDao()

        // An unknown id returns quietly, so deleting the same gallery item twice is harmless.
        if (!galleryItemsDao.hasPicture(itemId))
            return

        val galleryItemEntity = galleryItemsDao.getPicture(itemId)

        // The file goes first and the row second, so a failure while deleting the file leaves the
        // row in place.
        fileStore.deleteFile(galleryItemEntity.savedPictureFilePath)
        galleryItemsDao.deletePicture(galleryItemEntity.id)
    }


    /**
     * Renders the Draw Mode canvas into a bitmap, resolves per-part coloring,
     * and persists the result to local database records and, if requested, to the gallery.
     */

    suspend fun saveDrawModePaintingFieldUIState(uiState: DrawModePaintingFieldUiState, saveToGallery: Boolean)
    {
        // Keeps the picture's aspect ratio at the canvas width. For example, height 1500 over
        // pictureWidth 1000 gives 1.5, and a 720 px canvas gives 1080 px. With no picture the
        // ratio is 0, so the height is 0 and createBitmap throws.
        val ratio = (uiState.picture?.size?.height ?: 0) / uiState.pictureWidth.toFloat()
        val canvasWidth = uiState.canvasSize.width
        val canvasHeight = (ratio * canvasWidth).roundToInt()

        // === Canvas setup ===

        val strokePaint = DrawModePaintingFieldView.DrawModeRenderer.createBrushPaint()
        val shaderPaint = Paint().apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN) }
        val partPaint = DrawModePaintingFieldView.DrawModeRenderer.createEraserPaint()

        val pictureBitmap = createBitmap(canvasWidth, canvasHeight)
        // DENSITY_NONE on both the bitmap and its canvas keeps bitmaps drawn here from being
        // rescaled for screen density, so one canvas pixel stays one bitmap pixel.
        pictureBitmap.density = Bitmap.DENSITY_NONE
        val canvas = Canvas(pictureBitmap)
        canvas.density = Bitmap.DENSITY_NONE
        val cachedPictureParts = linkedMapOf<Int, CachedPicturePart>()
        val cachedStickers = linkedMapOf<Int, CachedPictureSticker>()
        // Maps picture units to canvas pixels, for example 720 / 1000 = 0.72. Part sizes and
        // positions below are multiplied by it.
        val scale = canvasWidth / uiState.pictureWidth.toFloat()

        uiState.pictureParts.forEach {
            val drawable = AppCompatResources.getDrawable(fileStore.context, it.drawableResId) as VectorDrawable
            // toInt truncates, so a 200-unit part at 0.72 becomes 144 px wide. A part that scales
            // below 1 px gives a 0-size bitmap, and createBitmap rejects that.
            val drawableWidth = (drawable.intrinsicWidth * scale).toInt()
            val drawableHeight = (drawable.intrinsicHeight * scale).toInt()
            val bounds = Rect(0, 0, drawableWidth, drawableHeight)
            drawable.bounds = bounds

            val cachedPicturePartAsBitmap = createBitmap(drawableWidth, drawableHeight)
            val cachedPicturePartCanvas = Canvas(cachedPicturePartAsBitmap)

            drawable.draw(cachedPicturePartCanvas)
            cachedPicturePartCanvas.save()

            val scaledPosition = PointF(it.position.x * scale, it.position.y * scale)

            // Keyed by part id in a linked map, so iteration keeps the order of
            // uiState.pictureParts. A repeated id overwrites the earlier entry but keeps its first
            // position.
            cachedPictureParts[it.id] = CachedPicturePart(
                picturePart = it,
                cachedPartBitmap = cachedPicturePartAsBitmap,
                cachedPartBitmapScale = scale,
                scaledPosition = scaledPosition,
            )
        }

        // The colored picture is built from the cached parts. REPEAT tiling lets the shader fill
        // any area of the canvas, and it is used together with shaderPaint's DST_IN mode.
        val coloredPictureBitmap = DrawModePaintingFieldView.DrawModeRenderer.createColoredPictureBitmap(canvasWidth, canvasHeight, cachedPictureParts)

        val coloredPictureShader = BitmapShader(coloredPictureBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
        val scaledPicturePartBitmap = createBitmap(canvasWidth, canvasHeight)
        scaledPicturePartBitmap.density = Bitmap.DENSITY_NONE
        val scaledPicturePartCanvas = Canvas(scaledPicturePartBitmap).apply { density = Bitmap.DENSITY_NONE }

        // Starts empty and is handed to drawPicture together with the caches, which fills
        // cachedStickers during drawing.
        val backgroundSourceRect = RectF()

        DrawModePaintingFieldView.DrawModeRenderer.drawPicture(canvas, fileStore.context, uiState, scaledPicturePartBitmap,
            scaledPicturePartCanvas, strokePaint, shaderPaint, partPaint,
            coloredPictureShader, cachedPictureParts, cachedStickers, backgroundSourceRect)

        // === Save to storage ===

        val pictureBitmapResultFile = fileStore.saveBitmap(pictureBitmap) ?: return
        val picturePathResultToString = pictureBitmapResultFile.toString()
        val paintingStateSave = DrawModePaintingFieldUIStateSave(
            uiState.picture!!.id,
            picturePathResultToString,
            uiState.pictureObjects,
            uiState.selectedBackgroundColorOptionIndex
        )

        val paintingStatesDrawModeDao = storage.database.drawModeStateDao()

        // The new file already exists at this point, so the old file and state are removed only
        // after a replacement is on disk. Replacing, rather than adding, keeps one Draw Mode state
        // per picture id.
        if (paintingStatesDrawModeDao.hasPaintingState(paintingStateSave.pictureId)) {
            val lastSavedState = storage.getDrawModePaintingFieldUIStateSave(paintingStateSave.pictureId)

            if (lastSavedState != null) {
                fileStore.deleteFile(lastSavedState.savedPictureFilePath)
                paintingStatesDrawModeDao.deletePaintingState(lastSavedState.pictureId)
            }
        }

        // Shares its id with the picture, which is what makes the lookup above find the earlier
        // save.
        val paintingFieldState = DrawModePaintingState(
            id = paintingStateSave.pictureId,
            savedPictureFilePath = picturePathResultToString,
            backgroundColorOptionIndex = paintingStateSave.selectedBackgroundColorOptionIndex,
        )

        val paintingFieldStickers = arrayListOf<DrawModePaintingFieldSticker>()
        // Each line maps to its own ordered list of path elements, so the DAO can insert a line
        // and its elements together. The linked map keeps the lines in drawing order.
        val paintingFieldLinesBundled = linkedMapOf<DrawModePaintingFieldLine, ArrayList<DrawModePaintingFieldLinePathElement>>()

        // index is the object's position in pictureObjects and is stored as ordinalIndex, so a
        // reload can restore the drawing order of lines and stickers.
        paintingStateSave.pictureObjects.forEachIndexed { index, pictureObject ->

            // The tool codes 1 to 4 are the ToolType ordinals plus one.
            when(pictureObject.toolType - 1)
            {
                // Codes 1 to 3 are stroke tools stored as lines. Code 4 is a sticker. Any other
                // code matches no branch, and the object is silently left out of the saved state.
                0, 1, 2 -> {
                    pictureObject as DrawModePaintingFieldUiState.PaintingFieldLine
                    val fieldLineToolOption = (pictureObject.toolOption as ToolColorOption)

                    val fieldLine = DrawModePaintingFieldLine(
                        id = 0,
                        paintingStateId = paintingFieldState.id,
                        ordinalIndex = index,
                        toolType = ToolType.values()[pictureObject.toolType - 1].name,
                        toolColor = fieldLineToolOption.color,
                        strokeWidth = fieldLineToolOption.strokeWidth
                    )

                    val fieldLinePathElementsBundled = arrayListOf<DrawModePaintingFieldLinePathElement>()

                    // Each recorded path command is stored with its name and parameters.
                    // Two-parameter commands fill the first two coordinates and leave the last two
                    // null, four-parameter commands fill all four, and commands with any other
                    // parameter count are dropped.
                    pictureObject.path?.history?.forEach { pathCommand ->
                        when(pathCommand.parameters.size)
                        {
                            2 ->
                            {
                                fieldLinePathElementsBundled.add(DrawModePaintingFieldLinePathElement(pathCommand.name,
                                    pathCommand.parameters[0], pathCommand.parameters[1], null, null)
                                )
                            }
                            4 -> {
                                fieldLinePathElementsBundled.add(DrawModePaintingFieldLinePathElement(pathCommand.name,
                                    pathCommand.parameters[0], pathCommand.parameters[1],
                                    pathCommand.parameters[2], pathCommand.parameters[3]
                                ))
                            }
                        }
                    }
                    paintingFieldLinesBundled[fieldLine] = fieldLinePathElementsBundled
                }
                3 -> {
                    pictureObject as DrawModePaintingFieldUiState.PaintingFieldSticker
                    val stickerToolOption = (pictureObject.toolOption as ToolStickerOption)
                    // For stickers, the drawable resource id is stored as the tool option, and
                    // position is read with !!, so a sticker without a position throws here, after
                    // the file and the old state are already gone.
                    paintingFieldStickers.add(DrawModePaintingFieldSticker(
                        paintingStateId = paintingFieldState.id,
                        ordinalIndex = index,
                        toolType = ToolType.values()[pictureObject.toolType - 1].name,
                        toolOption = stickerToolOption.drawableResId,
                        x = pictureObject.position!!.x,
                        y = pictureObject.position.y
                    ))
                }
            }
        }
        // Writes the state, stickers and lines in one DAO call, after any earlier state for this
        // id was deleted.
        paintingStatesDrawModeDao.insertPaintingStateWithParts(paintingFieldState, paintingFieldStickers, paintingFieldLinesBundled)
        if (!saveToGallery) return

        // This second saveBitmap call writes its own file for the gallery. Its path goes to
        // storage.savePicture, separate from the path kept in the Draw Mode state, which the next
        // save of this picture deletes.
        val pictureBitmapForGalleryResultFile = fileStore.saveBitmap(pictureBitmap) ?: return
        storage.savePicture(pictureBitmapForGalleryResultFile.toString())
    }

    /**
     * Renders the Fireworks composition as a bitmap and saves it to gallery storage.
     */
    suspend fun saveFireworksModePictureToGallery(uiState: FireworksPaintingFieldState)
    {
        // One Paint is reused for every firework, and each drawn state sets its width and color
        // first. The 24f width applies only until the first firework overrides it.
        val fireworkPaint = Paint().apply {
            color = Color.WHITE
            isAntiAlias = true
            isDither = true
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            strokeWidth = 24f
        }

        val pictureBitmap = createBitmap(uiState.canvasSize.width, uiState.canvasSize.height)
        pictureBitmap.density = Bitmap.DENSITY_NONE
        val canvas = Canvas(pictureBitmap).apply { density = Bitmap.DENSITY_NONE }
        val fireworkPathMeasure = PathMeasure()
        // Caches frame bitmaps by resource id for this call, so repeated frames across fireworks
        // are loaded once.
        val fireworkBitmapLoadingCache = mutableMapOf<Int, Bitmap>()
        // The selected index must be in range, and the option must be a
        // PaintingFieldBackgroundColorOption, or this throws before anything is drawn.
        val backgroundColorOption = (uiState.backgroundColorOptions[uiState.selectedBackgroundColorOptionIndex] as PaintingFieldBackgroundColorOption)

        canvas.drawColor(backgroundColorOption.color)
        uiState.pictureObjects.forEach {
            it as FireworksPaintingFieldState.PaintingFieldFirework
            // Every object must be a PaintingFieldFirework, or the cast throws. Only tool ordinals
            // 1 and 2 (codes 2 and 3) are drawn, and any other ordinal throws before a file is
            // written.
            when (it.toolType - 1) {
                1, 2 -> {
                    val drawingToolOption = (it.toolOption as ToolFireworkOption)
                    // State ordinal 0 draws the whole trail, 1 draws the remaining trail plus a
                    // fireball, and 2 draws only the explosion. Any other ordinal draws nothing.
                    when (it.state.ordinal){
                        0 -> {
                            fireworkPaint.strokeWidth = drawingToolOption.strokeWidth
                            fireworkPaint.color = drawingToolOption.color
                            canvas.drawPath(it.path, fireworkPaint)
                        }
                        1 -> {
                            fireworkPaint.strokeWidth = drawingToolOption.strokeWidth
                            fireworkPaint.color = drawingToolOption.color

                            fireworkPathMeasure.setPath(it.path, false)

                            // Only the part of the path the firework has not flown yet is drawn.
                            val truncatedPathForPerformance = Path()
                            // startWithMoveTo true starts the segment with its own moveTo. With
                            // fireDistance 300 on a path 1000 long, only the stretch from 300 to
                            // 1000 is stroked.
                            fireworkPathMeasure.getSegment(
                                it.fireDistance,
                                fireworkPathMeasure.length,
                                truncatedPathForPerformance,
                                true
                            )
                            canvas.drawPath(truncatedPathForPerformance, fireworkPaint)

                            // The flight frame index picks one animation frame, so the saved
                            // picture shows the animation as it stood at save time.
                            val fireball = PicturesDataSource.loadBitmap(
                                fireworkBitmapLoadingCache,
                                fileStore,
                                drawingToolOption.flightFrames[it.animationFrameIndex]
                            )

                            val fireballPosition = FloatArray(2)
                            // Getting Firework position.
                            fireworkPathMeasure.getPosTan(it.fireDistance, fireballPosition, null)

                            // Subtracting half the bitmap size centers the fireball on the point
                            // at fireDistance along the path.
                            canvas.drawBitmap(
                                fireball,
                                fireballPosition[0] - (fireball.width / 2f),
                                fireballPosition[1] - (fireball.height / 2f),
                                null
                            )
                        }
                        2 -> {
                            fireworkPathMeasure.setPath(it.path, false)

                            val explosionPosition = FloatArray(2)
                            // Just get explosion coordinates.
                            fireworkPathMeasure.getPosTan(fireworkPathMeasure.length, explosionPosition, null)

                            val explosion = PicturesDataSource.loadBitmap(
                                fireworkBitmapLoadingCache,
                                fileStore,
                                drawingToolOption.explosionFrames[it.animationFrameIndex]
                            )

                            canvas.save()

                            // The pivot is the top-left corner of the scaled bitmap, and the
                            // bitmap is drawn at that same point, so the corner stays fixed while
                            // the size grows. With width 100, scale 2 and x 500, the pivot is 400
                            // and the bitmap spans 400 to 600, centered on 500.
                            canvas.scale(it.currentExplosionScale, it.currentExplosionScale,
                                explosionPosition[0] - (explosion.width / 2f) * it.currentExplosionScale,
                                explosionPosition[1] - (explosion.height / 2f) * it.currentExplosionScale
                            )

                            canvas.drawBitmap(
                                explosion,
                                explosionPosition[0] - (explosion.width / 2f) * it.currentExplosionScale,
                                explosionPosition[1] - (explosion.height / 2f) * it.currentExplosionScale,
                                null
                            )

                            // Restoring undoes the scale so later fireworks are drawn unscaled.
                            canvas.restore()
                        }
                    }
                }
                else -> throw InvalidObjectException("Can't find a way to draw an unfamiliar picture object into canvas.")
            }
        }
        // A failed write returns without adding a gallery entry. Only one file is written here,
        // and no mode state is stored.
        val pictureBitmapResultFile = fileStore.saveBitmap(pictureBitmap) ?: return
        storage.savePicture(pictureBitmapResultFile.toString())
    }


    /**
     * Renders the Laser Mode composition as a bitmap and saves it to gallery storage.
     */

    suspend fun saveObreNorPictureToGallery(uiState: PaintingFieldUiState) {
        // Outer glow: a narrow white stroke with a light blur. Its width is reset from each line's
        // tool option before drawing, and it also draws the front shape bitmaps.
        val fieldPathPaintGlow = Paint().apply {
            isAntiAlias = true
            isDither = true
            pathEffect = CornerPathEffect(100f)
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            color = Color.WHITE
            maskFilter = BlurMaskFilter(0.7f, BlurMaskFilter.Blur.NORMAL)
            strokeWidth = 24f
        }

        // Inner glow: a wide, heavily blurred stroke whose color and width come from each line's
        // tool option.
        val fieldPathPaintInnerGlow = Paint().apply {
            isAntiAlias = true
            isDither = true
            pathEffect = CornerPathEffect(100f)
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            maskFilter = BlurMaskFilter(17f, BlurMaskFilter.Blur.NORMAL)
        }

        // CLEAR mode erases the pixels under the stroke to transparent, whatever the paint's
        // color. Erased areas later show the background layer.
        val fieldPathPaintCut = Paint().apply {
            isAntiAlias = true
            isDither = true
            pathEffect = CornerPathEffect(100f)
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            color = Color.WHITE
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            strokeWidth = 24f
        }

        // SRC_ATOP recolors the drawn bitmap's opaque pixels with the filter color. The yellow
        // filter is replaced per shape with the shape's own color before any drawing.
        val laserShapePaint = Paint().apply {
            isAntiAlias = true
            isDither = true
            color = Color.WHITE
            colorFilter = PorterDuffColorFilter(Color.YELLOW, PorterDuff.Mode.SRC_ATOP)
            maskFilter = BlurMaskFilter(17f, BlurMaskFilter.Blur.NORMAL)
        }

        // The strokes go onto pictureBitmap first, and this layer gets the background plus that
        // bitmap at the end, so erased areas show the background rather than black.
        val layerPicture = createBitmap(uiState.canvasSize.width, uiState.canvasSize.height)
        layerPicture.density = Bitmap.DENSITY_NONE
        val layerCanvasPicture = Canvas(layerPicture).apply { density = Bitmap.DENSITY_NONE }

        val pictureBitmap = createBitmap(uiState.canvasSize.width, uiState.canvasSize.height)
        pictureBitmap.density = Bitmap.DENSITY_NONE
        val canvas = Canvas(pictureBitmap).apply { density = Bitmap.DENSITY_NONE }

        val shapeBitmapLoadingCache = mutableMapOf<Int, Bitmap>()
        // Keyed by color, so shapes sharing a color reuse one filter object within this call.
        val shapeColorFilterCache = mutableMapOf<Int, PorterDuffColorFilter>()

        uiState.pictureObjects.forEach { pictureObject ->

            when(pictureObject.toolType)
            {
                // Code 1 erases earlier strokes along its path. Setting the color to the
                // background has no visible effect under CLEAR.
                1 -> {
                    pictureObject as PaintingFieldUiState.PaintingFieldLine
                    val fieldLineToolOption = pictureObject.toolOption as ToolColorOption
                    fieldPathPaintCut.strokeWidth = fieldLineToolOption.strokeWidth
                    fieldPathPaintCut.color = uiState.getSelectedBackgroundColorOption().color
                    canvas.drawPath(pictureObject.path, fieldPathPaintCut)
                }
                2 -> {
                    pictureObject as PaintingFieldUiState.PaintingFieldLine
                    val fieldLineToolOption = pictureObject.toolOption as ToolColorOption
                    fieldPathPaintGlow.strokeWidth = fieldLineToolOption.strokeWidth
                    // The inner glow is three times the tool width, for example 10 → 30, and it is
                    // drawn first so the narrow white core sits on top of it.
                    fieldPathPaintInnerGlow.strokeWidth = fieldLineToolOption.strokeWidth * 3f
                    fieldPathPaintInnerGlow.color = fieldLineToolOption.color
                    canvas.drawPath(pictureObject.path, fieldPathPaintInnerGlow)
                    canvas.drawPath(pictureObject.path, fieldPathPaintGlow)
                }
                3 -> {
                    pictureObject as PaintingFieldUiState.PaintingFieldLine
                    val fieldLineToolOption = pictureObject.toolOption as ToolColorOption
                    fieldPathPaintGlow.strokeWidth = fieldLineToolOption.strokeWidth
                    fieldPathPaintInnerGlow.strokeWidth = fieldLineToolOption.strokeWidth * 3f
                    fieldPathPaintInnerGlow.color = fieldLineToolOption.color
                    canvas.drawPath(pictureObject.path, fieldPathPaintInnerGlow)
                    canvas.drawPath(pictureObject.path, fieldPathPaintGlow)
                }
                // Code 4 has no branch here, so it reaches the else and throws like any unknown
                // code. No file is saved then.
                5 -> {
                    pictureObject as PaintingFieldUiState.PaintingFieldLaserShape
                    val laserShapePaintToolOption = pictureObject.toolOption as ToolShapeOption
                    val shapeColor = laserShapePaintToolOption.color
                    laserShapePaint.colorFilter = shapeColorFilterCache.getOrPut(shapeColor) {
                        PorterDuffColorFilter(shapeColor, PorterDuff.Mode.SRC_ATOP)
                    }
                    // Each shape part is drawn from a back layer in the shape color and a front
                    // layer with the glow paint, both from bitmaps cached by drawable id.
                    pictureObject.parts.forEach {
                        val shapeLayerBitmap = PicturesDataSource.loadShapeBitmap(
                            shapeBitmapLoadingCache,
                            fileStore,
                            it.laserShapeBackDrawableId)
                        val shapeBitmap = PicturesDataSource.loadShapeBitmap(
                            shapeBitmapLoadingCache,
                            fileStore,
                            it.laserShapeFrontDrawableId)
                        canvas.save()
                        // Translate, then scale, then rotate: the part is rotated about its own
                        // origin at its position, and the rotation is applied after scaling.
                        canvas.translate(it.position.x, it.position.y)
                        canvas.scale(it.scale, it.scale)
                        canvas.rotate(it.angle)
                        canvas.drawBitmap(shapeLayerBitmap, 0f, 0f, laserShapePaint)
                        canvas.drawBitmap(shapeBitmap, 0f, 0f, fieldPathPaintGlow)
                        // Restoring after each part keeps one part's transform from affecting the
                        // next.
                        canvas.restore()
                    }
                    Log.i("draw", "shape parts: ${pictureObject.parts.size}")
                }
                else -> throw InvalidObjectException("Can't find a way to draw an unfamiliar picture object into canvas.")
            }
        }
        // Compositing order matters: background first, strokes over it.
        layerCanvasPicture.drawColor(uiState.getSelectedBackgroundColorOption().color)
        layerCanvasPicture.drawBitmap(pictureBitmap, 0f, 0f, null)

        val pictureBitmapResultFile = fileStore.saveBitmap(layerPicture) ?: return
        storage.savePicture(pictureBitmapResultFile.toString())
    }

    // === Paint Mode (classic coloring flow) ===

    /**
     * Fills the touched picture parts, composes the canvas, persists Paint Mode progress
     * and returns the coloring progress.
     */
    suspend fun savePaintModePaintingFieldUIState(uiState: PaintModePaintingFieldUIState, saveToGallery: Boolean): Float
    {
        // === Canvas setup ===

        val ratio = (uiState.picture?.size?.height ?: 0) / uiState.pictureWidth.toFloat()
        val canvasWidth = uiState.canvasSize.width
        val canvasHeight = (ratio * canvasWidth).roundToInt()

        val partPaint = Paint()
        val pictureBitmap = createBitmap(canvasWidth, canvasHeight)
        pictureBitmap.density = Bitmap.DENSITY_NONE
        val canvas = Canvas(pictureBitmap)
        canvas.density = Bitmap.DENSITY_NONE
        val cachedPictureParts = linkedMapOf<Int, CachedPicturePart>()
        val cachedStickers = linkedMapOf<Int, CachedPictureSticker>()
        val scale = canvasWidth / uiState.pictureWidth.toFloat()

        // Builds the same per-part bitmap cache as the Draw Mode save, keyed by part id in picture
        // order.
        uiState.pictureParts.forEach {
            val drawable = AppCompatResources.getDrawable(fileStore.context, it.drawableResId) as VectorDrawable
            val width = (drawable.intrinsicWidth * scale).toInt()
            val height = (drawable.intrinsicHeight * scale).toInt()
            val bounds = Rect(0, 0, width, height)
            drawable.bounds = bounds

            val cachedPicturePartAsBitmap = createBitmap(width, height)
            val cachedPicturePartCanvas = Canvas(cachedPicturePartAsBitmap)

            drawable.draw(cachedPicturePartCanvas)
            cachedPicturePartCanvas.save()

            val scaledPosition = PointF(it.position.x * scale, it.position.y * scale)

            cachedPictureParts[it.id] = CachedPicturePart(
                picturePart = it,
                cachedPartBitmap = cachedPicturePartAsBitmap,
                cachedPartBitmapScale = scale,
                scaledPosition = scaledPosition,
            )
        }

        val backgroundColorOption = (uiState.backgroundColorOptions[uiState.selectedBackgroundColorOptionIndex] as PaintingFieldBackgroundColorOption)
        canvas.drawColor(backgroundColorOption.color)

        val partFillToolOptions = mutableListOf<PaintModePaintingFieldUIState.PaintingFieldPartFill>()
        val stickerToolOptions = mutableListOf<PaintModePaintingFieldUIState.PaintingFieldSticker>()

        // Enum ordinal 3 means sticker. Every other ordinal is cast to a part fill, so an object
        // of another class with a non-sticker tool throws here.
        uiState.pictureObjects.forEach { pictureObject ->
            when (pictureObject.toolType.ordinal) {
                3 -> stickerToolOptions.add(pictureObject as PaintModePaintingFieldUIState.PaintingFieldSticker)
                else -> partFillToolOptions.add(pictureObject as PaintModePaintingFieldUIState.PaintingFieldPartFill)
            }
        }

        val touchedPartsWithIndices = mutableListOf<PaintFillCandidate>()

        // Latest fills first, so they win over older fills of the same part.
        partFillToolOptions.reversed().forEach {
            val position = it.position
            // The touched part is the cached part found under the fill's tap position. Fills that
            // land on no part, or whose part has no index, are dropped.
            val touchedPart = PictureUtils.findTouchedPart(cachedPictureParts, position.x, position.y)

            if (touchedPart != null) {
                val index = PictureUtils.indexOfPart(cachedPictureParts, touchedPart)
                if (index != null) touchedPartsWithIndices.add(PaintFillCandidate(
                    part = it,
                    cachedPart = touchedPart,
                    index = index
                ))
            }
        }

        // Keeps the first candidate seen for each picture part id. Because the list is reversed,
        // that is the newest fill. For example, fills A(part 7), B(part 3), C(part 7) become C, B.
        val uniqueTouches = touchedPartsWithIndices.fold(
            mutableListOf<PaintFillCandidate>()
                to mutableSetOf<Int>()
        ) { (list, seen), candidate ->
            if (seen.add(candidate.cachedPart.picturePart.id)) list.add(candidate)
            list to seen
        }.first

        touchedPartsWithIndices.clear()
        touchedPartsWithIndices.addAll(uniqueTouches)

        if (touchedPartsWithIndices.size > 1) {
            // The comparator decides the final order, and sorting is skipped when there is nothing
            // to order.
            touchedPartsWithIndices.sortWith(PaintFillCandidateComparator())
        }

        // The count starts at 1. With one part and no fills the level is 1 / 1 = 1, and each
        // counted fill adds one more part.
        var partsCovered = 1

        // index is the part's position in cachedPictureParts, matched against the candidate's
        // index. The last position is skipped here and drawn after this loop.
        cachedPictureParts.toList().forEachIndexed { index, (_, value) ->
            if (index != cachedPictureParts.size - 1) {
                val partFillToolOptionSelected = touchedPartsWithIndices.find { it.index == index }
                if (partFillToolOptionSelected != null) {
                    val toolType = partFillToolOptionSelected.part.toolType.ordinal
                    // Only ordinals 1 and 2 count toward progress. An ordinal 0 fill still paints
                    // the part, but in the background color.
                    if (toolType == 1 || toolType == 2) ++partsCovered
                    // Ordinal 2 uses the tool's chosen color, ordinal 1 uses the part's own stored
                    // color, and anything else uses the background color.
                    partPaint.colorFilter = PorterDuffColorFilter ((when (partFillToolOptionSelected.part.toolType.ordinal) {
                        2 -> (partFillToolOptionSelected.part.toolOption as ToolColorOption).color
                        1 -> partFillToolOptionSelected.cachedPart.picturePart.color
                        else -> backgroundColorOption.color
                    }), PorterDuff.Mode.SRC_ATOP)
                    val scaledPartBitmap = partFillToolOptionSelected.cachedPart.cachedPartBitmap
                    val scaledPosition = partFillToolOptionSelected.cachedPart.scaledPosition
                    canvas.drawBitmap(scaledPartBitmap, scaledPosition.x, scaledPosition.y, partPaint)
                } else {
                    // An untouched part is tinted with the background color, so it stays drawn but
                    // blends into the canvas.
                    partPaint.colorFilter = PorterDuffColorFilter(backgroundColorOption.color, PorterDuff.Mode.SRC_ATOP)
                    val scaledPartBitmap = value.cachedPartBitmap
                    val scaledPosition = value.scaledPosition
                    canvas.drawBitmap(scaledPartBitmap, scaledPosition.x, scaledPosition.y, partPaint)
                }
            }
        }

        // For example, 5 parts with 2 counted fills gives 3 / 5 = 0.6. With no parts, 1 / 0 is
        // Infinity, and coerceIn turns it into 1.
        val level = partsCovered.toFloat() / cachedPictureParts.size
        val normalizedLevel = level.coerceIn(0f, 1f)

        // The last picture part is always drawn in its own color on top.
        if (cachedPictureParts.isNotEmpty()) {
            // Takes the last id from uiState.pictureParts, which is also the last key in the map
            // because the map was built in that order.
            val key = uiState.pictureParts.last().id
            val cachedPart = cachedPictureParts[key]
            if(cachedPart != null) {
                partPaint.colorFilter = PorterDuffColorFilter(cachedPart.picturePart.color, PorterDuff.Mode.SRC_ATOP)
                canvas.drawBitmap(cachedPart.cachedPartBitmap, cachedPart.scaledPosition.x, cachedPart.scaledPosition.y, partPaint)
            }
        }

        stickerToolOptions.forEach {
            val stickerToolOption = (it.toolOption as ToolStickerOption)

            val scaledStickerBitmap: Bitmap

            // Caches scaled stickers by drawable id for this call, so repeated stickers are
            // decoded and scaled once.
            if (cachedStickers.containsKey(stickerToolOption.drawableResId)) {
                scaledStickerBitmap = cachedStickers.getValue(stickerToolOption.drawableResId).cachedStickerBitmap
            } else {
                // Equals the part scale, since canvas.width is canvasWidth. For example, a 100 px
                // sticker at 0.72 becomes 72 px.
                val scale = canvas.width.toFloat() / uiState.pictureWidth
                // inScaled false decodes the resource at its stored pixel size, so only this scale
                // factor sizes the sticker.
                val decodeOptions = BitmapFactory.Options().apply { inScaled = false }
                val originalStickerBitmap = BitmapFactory.decodeResource(fileStore.context.resources, stickerToolOption.drawableResId, decodeOptions)
                scaledStickerBitmap = Bitmap.createScaledBitmap(originalStickerBitmap, (originalStickerBitmap.width * scale).toInt(), (originalStickerBitmap.height * scale).toInt(), true)

                cachedStickers[stickerToolOption.drawableResId] = CachedPictureSticker(stickerToolOption.drawableResId, scaledStickerBitmap, scale,)
            }
            // Centers the sticker on its stored position. The position is used as given and is not
            // multiplied by the scale.
            canvas.drawBitmap(scaledStickerBitmap, it.position.x - (scaledStickerBitmap.width / 2f), it.position.y - (scaledStickerBitmap.height / 2f), null)
        }
        // === Save to storage ===

        val progress = normalizedLevel
        // The progress is returned even when the file cannot be written, and the database is then
        // left unchanged.
        val pictureBitmapResultFile = fileStore.saveBitmap(pictureBitmap) ?: return progress
        val picturePathResultToString = pictureBitmapResultFile.toString()

        val paintingStateSave = PaintModePaintingFieldUIStateSave(
            uiState.picture!!.id,
            picturePathResultToString,
            uiState.pictureObjects,
            uiState.selectedBackgroundColorOptionIndex
        )

        val paintingStatesDao = storage.database.paintModeStateDao()

        // Same replace-after-write order as Draw Mode: the new file exists before the old file and
        // state are removed.
        if (paintingStatesDao.hasPaintModePaintingState(paintingStateSave.pictureId)) {
            val lastSavedState = storage.getPaintModePaintingFieldUIStateSave(paintingStateSave.pictureId)

            if (lastSavedState != null) {
                fileStore.deleteFile(lastSavedState.savedPictureFilePath)
                paintingStatesDao.deletePaintModePaintingState(lastSavedState.pictureId)
            }
        }

        val paintingState = PaintModePaintingState(
            id = paintingStateSave.pictureId,
            savedPictureFilePath = picturePathResultToString,
            backgroundColorOptionIndex = paintingStateSave.selectedBackgroundColorOptionIndex,
        )

        val paintingFieldParts = arrayListOf<PaintModePaintingFieldPart>()

        uiState.pictureObjects.forEach {

            when(it.toolType.ordinal)
            {
                // Fills and stickers share one row type. The third argument carries the color for
                // fills and the drawable resource id for stickers, and toolType.name tells them
                // apart on reload.
                0, 1, 2 -> {
                    val fill = it as PaintModePaintingFieldUIState.PaintingFieldPartFill
                    val fillToolOption = (it.toolOption as ToolColorOption)

                    val paintingField = PaintModePaintingFieldPart(
                        paintingState.id,
                        it.toolType.name,
                        fillToolOption.color,
                        fill.position.x,
                        fill.position.y
                    )
                    paintingFieldParts.add(paintingField)

                }
                3 -> {
                    val sticker = it as PaintModePaintingFieldUIState.PaintingFieldSticker
                    val stickerToolOption = (it.toolOption as ToolStickerOption)

                    val stickerField = PaintModePaintingFieldPart(
                        paintingState.id,
                        it.toolType.name,
                        stickerToolOption.drawableResId,
                        sticker.position.x,
                        sticker.position.y
                    )
                    paintingFieldParts.add(stickerField)

                }
            }
        }

        // Inserts the state and all its part rows in one DAO call.
        paintingStatesDao.insertPaintModePaintingStateWithPaintingFieldParts(paintingState, paintingFieldParts)

        if (!saveToGallery) return progress

        // A separate file is written for the gallery, and a failed write still returns the
        // progress.
        val galleryBitmapFile = fileStore.saveBitmap(pictureBitmap) ?: return progress
        storage.savePicture(galleryBitmapFile.toString())

        return progress
    }

    // === Preferences ===

    suspend fun setCountDownBeforeNoAdsDialog(countDownBeforeNoAdsDialog: Int) {
        // DataStore's edit applies the change as one atomic read-modify-write of the preferences.
        storage.dataStore.edit { settings -> settings[storage.countDownBeforeNoAdsDialogKey] = countDownBeforeNoAdsDialog }
    }

    /**
     * Both purchase setters forward directly to storage, which owns how the flags are written.
     */
    suspend fun setNoAdsPurchased() = storage.setNoAdsPurchased()

    suspend fun setPicturesUnlockPurchased() = storage.setPicturesUnlockPurchased()

    suspend fun setPurchaseNoAdsDialogShown(shown: Boolean) {
        storage.dataStore.edit { settings -> settings[storage.purchaseNoAdsDialogShownKey] = shown }
    }

    suspend fun setSessionCount(sessionCount: Int) {
        storage.dataStore.edit { settings -> settings[storage.sessionCountKey] = sessionCount }
    }

    suspend fun setUniqueDrawModeCount(uniqueCount: Int) {
        storage.dataStore.edit { settings -> settings[storage.uniqueDrawModeCountKey] = uniqueCount }
    }

    suspend fun setShowInterUniqueCount(showInterUniqueCount: Int) {
        storage.dataStore.edit { settings -> settings[storage.showInterUniqueCountKey] = showInterUniqueCount }
    }

    suspend fun setSoundActive(soundState: Boolean) {
        storage.dataStore.edit { settings -> settings[storage.soundActiveKey] = soundState }
    }

    /**
     * A main-menu mode choice (mode "LAZER" or "FIRE_WORK") counts as a content selection of the
     * session, as a picture choice does in the picture menu.
     */
    suspend fun incrementSessionCount(mode: String) {
        // Reads the current count once with first(), then writes the value plus one. The read and
        // the write are separate suspending steps.
        setSessionCount(sessionCountFlow.first() + 1)
    }

    /**
     * The same choice counts as a unique content selection.
     */
    suspend fun incrementUniqueDrawModeCount(mode: String) {
        // Same read-then-write pattern as incrementSessionCount, applied to the unique count.
        setUniqueDrawModeCount(uniqueDrawModeCountFlow.first() + 1)
    }

    /**
     * These flows are taken straight from storage when the repository is constructed, so
     * collectors observe the data source's own flows.
     */
    val soundActiveFlow = storage.soundActiveFlow

    val noAdsFlow = storage.noAdsFlow

    val picturesUnlockPurchasedFlow = storage.picturesUnlockPurchasedFlow

    val skinsUnlockPurchasedFlow = storage.skinsUnlockPurchasedFlow

    val uniqueDrawModeCountFlow = storage.uniqueDrawModeCountFlow

    val sessionCountFlow = storage.sessionCountFlow

    val showInterUniqueCountFlow = storage.showInterUniqueCountFlow

    val purchaseNoAdsDialogShownFlow = storage.purchaseNoAdsDialogShownFlow

    val countDownBeforeNoAdsDialogFlow = storage.countDownBeforeNoAdsDialogFlow

    val firstOpenFlow = storage.firstOpenFlow

}
