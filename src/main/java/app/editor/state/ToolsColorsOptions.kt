/*
 * Gathers the color option lists for the tools into one record, grouped into small-size,
 * medium-size and laser tools. The small and medium groups each hold nine lists: eraser,
 * multicolor and seven colors. The laser group holds eight, adding dark blue and having no brown
 * or black.
 */
package app.editor.state

import com.example.painting.models.tooloption.ToolColorOption as ColorToolOption

/**
 * There are twenty-six constructor parameters, so the generated functions run up to component26.
 * Every parameter has the same type, so a reordering still compiles but silently changes which
 * list lands in each slot for positional construction or destructuring.
 */
data class ToolsColorsOptions(
    val smallSizeToolEraserOptions: List<ColorToolOption>,
    val smallSizeToolMultiColorOptions: List<ColorToolOption>,
    val smallSizeToolBrownColorOptions : List<ColorToolOption>,
    val smallSizeToolRedColorOptions : List<ColorToolOption>,
    val smallSizeToolYellowColorOptions : List<ColorToolOption>,
    val smallSizeToolGreenColorOptions : List<ColorToolOption>,
    val smallSizeToolBlueColorOptions : List<ColorToolOption>,
    val smallSizeToolVioletColorOptions : List<ColorToolOption>,
    val smallSizeToolBlackColorOptions : List<ColorToolOption>,

    val mediumSizeToolEraserOptions : List<ColorToolOption>,
    val mediumSizeToolMultiColorOptions: List<ColorToolOption>,
    val mediumSizeToolBrownColorOptions : List<ColorToolOption>,
    val mediumSizeToolRedColorOptions : List<ColorToolOption>,
    val mediumSizeToolYellowColorOptions : List<ColorToolOption>,
    val mediumSizeToolGreenColorOptions : List<ColorToolOption>,
    val mediumSizeToolBlueColorOptions : List<ColorToolOption>,
    val mediumSizeToolVioletColorOptions : List<ColorToolOption>,
    val mediumSizeToolBlackColorOptions : List<ColorToolOption>,

    val laserToolEraserOptions: List<ColorToolOption>,
    val laserToolMultiColorOptions: List<ColorToolOption>,
    val laserToolRedColorOptions : List<ColorToolOption>,
    val laserToolYellowColorOptions : List<ColorToolOption>,
    val laserToolGreenColorOptions : List<ColorToolOption>,
    val laserToolBlueColorOptions : List<ColorToolOption>,
    val laserToolDarkBlueColorOptions : List<ColorToolOption>,
    val laserToolVioletColorOptions : List<ColorToolOption>,
)
