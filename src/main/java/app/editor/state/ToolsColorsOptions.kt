package app.editor.state

import com.example.painting.models.tooloption.ToolColorOption

/**
 * Small and medium tools each have nine lists, including brown and black. The laser tool has eight
 * lists, with dark blue and no brown or black. Every parameter has the same type, so a positional
 * call with two lists swapped still compiles. Named arguments avoid this.
 */
data class ToolsColorsOptions(
    val smallSizeToolEraserOptions: List<ToolColorOption>,
    val smallSizeToolMultiColorOptions: List<ToolColorOption>,
    val smallSizeToolBrownColorOptions : List<ToolColorOption>,
    val smallSizeToolRedColorOptions : List<ToolColorOption>,
    val smallSizeToolYellowColorOptions : List<ToolColorOption>,
    val smallSizeToolGreenColorOptions : List<ToolColorOption>,
    val smallSizeToolBlueColorOptions : List<ToolColorOption>,
    val smallSizeToolVioletColorOptions : List<ToolColorOption>,
    val smallSizeToolBlackColorOptions : List<ToolColorOption>,

    val mediumSizeToolEraserOptions : List<ToolColorOption>,
    val mediumSizeToolMultiColorOptions: List<ToolColorOption>,
    val mediumSizeToolBrownColorOptions : List<ToolColorOption>,
    val mediumSizeToolRedColorOptions : List<ToolColorOption>,
    val mediumSizeToolYellowColorOptions : List<ToolColorOption>,
    val mediumSizeToolGreenColorOptions : List<ToolColorOption>,
    val mediumSizeToolBlueColorOptions : List<ToolColorOption>,
    val mediumSizeToolVioletColorOptions : List<ToolColorOption>,
    val mediumSizeToolBlackColorOptions : List<ToolColorOption>,

    val laserToolEraserOptions: List<ToolColorOption>,
    val laserToolMultiColorOptions: List<ToolColorOption>,
    val laserToolRedColorOptions : List<ToolColorOption>,
    val laserToolYellowColorOptions : List<ToolColorOption>,
    val laserToolGreenColorOptions : List<ToolColorOption>,
    val laserToolBlueColorOptions : List<ToolColorOption>,
    val laserToolDarkBlueColorOptions : List<ToolColorOption>,
    val laserToolVioletColorOptions : List<ToolColorOption>,
)
