/*
 * Holds the firework tool's color option lists: one multicolor list plus six single-color lists
 * (red, yellow, green, blue, violet, white), all of one type, so positional order matters.
 */
package app.editor.state

import com.example.painting.models.tooloption.ToolFireworkOption as FireworkOption

data class ToolsFireworksOptions(
    val fireworkMultiColorOptions: List<FireworkOption>,
    val fireworkRedOptions: List<FireworkOption>,
    val fireworkYellowOption : List<FireworkOption>,
    val fireworkGreenOption : List<FireworkOption>,
    val fireworkBlueOption : List<FireworkOption>,
    val fireworkVioletOption : List<FireworkOption>,
    val fireworkWhiteOption : List<FireworkOption>,
)
