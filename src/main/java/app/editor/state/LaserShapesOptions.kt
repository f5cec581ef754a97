/*
 * Groups the laser tool's shape options into six lists, one per shape family; data-class equality
 * compares all six lists element by element.
 */
package app.editor.state

import com.example.painting.models.tooloption.ToolShapeOption as LaserShapeOption

data class LaserShapesOptions(
    val laserShapeFlowers: List<LaserShapeOption>,
    val laserShapeStars: List<LaserShapeOption>,
    val laserShapeCubes: List<LaserShapeOption>,
    val laserShapeHearts: List<LaserShapeOption>,
    val laserShapeCircles: List<LaserShapeOption>,
    val laserShapeSpirals: List<LaserShapeOption>
)
