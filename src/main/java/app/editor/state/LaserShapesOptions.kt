package app.editor.state

import com.example.painting.models.tooloption.ToolShapeOption

/**
 * Each shape family has its own list, so a new family needs a new field here.
 */
data class LaserShapesOptions(
    val laserShapeFlowers: List<ToolShapeOption>,
    val laserShapeStars: List<ToolShapeOption>,
    val laserShapeCubes: List<ToolShapeOption>,
    val laserShapeHearts: List<ToolShapeOption>,
    val laserShapeCircles: List<ToolShapeOption>,
    val laserShapeSpirals: List<ToolShapeOption>
)
