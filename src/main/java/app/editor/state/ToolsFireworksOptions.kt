package app.editor.state

import com.example.painting.models.tooloption.ToolFireworkOption

/**
 * Seven lists of the same type, with white and no eraser, so use named arguments.
 */
data class ToolsFireworksOptions(
    val fireworkMultiColorOptions: List<ToolFireworkOption>,
    val fireworkRedOptions: List<ToolFireworkOption>,
    val fireworkYellowOption : List<ToolFireworkOption>,
    val fireworkGreenOption : List<ToolFireworkOption>,
    val fireworkBlueOption : List<ToolFireworkOption>,
    val fireworkVioletOption : List<ToolFireworkOption>,
    val fireworkWhiteOption : List<ToolFireworkOption>,
)
