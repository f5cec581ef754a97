/*
 * Gathers painting tool settings from PaintingResources into one object. It exposes flat fields
 * per brush size, laser colour, sticker group and background, plus grouped objects
 * (ToolsColorsOptions, StickerSections, LaserShapesOptions, ToolsFireworksOptions) built from the
 * same resource getters. Properties are initialised in declaration order during construction and
 * hold whatever each getter returned then; they are not read again. Laser shapes and fireworks
 * exist only inside their grouped objects, with no flat field.
 */
package app.painting.repository

import app.editor.state.LaserShapesOptions
import app.editor.state.StickerSections
import app.editor.state.ToolsColorsOptions
import app.editor.state.ToolsFireworksOptions
import app.painting.datasource.PaintingResources

/**
 * The constructor parameter is not a property, so the class keeps no reference to resources after
 * its initialisers run.
 */
class ToolsConfig(resources: PaintingResources) {

    /**
     * The small-size sets cover the eraser, multi-colour and seven colours from brown to black.
     * The same getters are read again for toolsColorsOptions, so a field and its slot share one
     * object only if the getter returns a stored value.
     */
    val smallSizeEraserOptions = resources.smallSizeEraserOptions
    val smallSizeMultiColorOptions = resources.smallSizeMultiColorOptions
    val smallSizeBrownOptions = resources.smallSizeBrownOptions
    val smallSizeRedOptions = resources.smallSizeRedOptions
    val smallSizeYellowOptions = resources.smallSizeYellowOptions
    val smallSizeGreenOptions = resources.smallSizeGreenOptions
    val smallSizeBlueOptions = resources.smallSizeBlueOptions
    val smallSizeVioletOptions = resources.smallSizeVioletOptions
    val smallSizeBlackOptions = resources.smallSizeBlackOptions
    /**
     * The medium-size sets mirror the small ones colour for colour. Brown is declared before
     * multi-colour here, while toolsColorsOptions lists multi-colour first; argument names, not
     * order, decide each slot.
     */
    val mediumSizeEraserOptions = resources.mediumSizeEraserOptions
    val mediumSizeBrownOptions = resources.mediumSizeBrownOptions
    val mediumSizeMultiColorOptions = resources.mediumSizeMultiColorOptions
    val mediumSizeRedOptions = resources.mediumSizeRedOptions
    val mediumSizeYellowOptions = resources.mediumSizeYellowOptions
    val mediumSizeGreenOptions = resources.mediumSizeGreenOptions
    val mediumSizeBlueOptions = resources.mediumSizeBlueOptions
    val mediumSizeVioletOptions = resources.mediumSizeVioletOptions
    val mediumSizeBlackOptions = resources.mediumSizeBlackOptions
    /**
     * The laser sets differ from the brush sizes: there is no brown or black, but there is a dark
     * blue set, giving eight laser sets against nine per size.
     */
    val laserEraserOptions = resources.laserEraserOptions
    val laserMultiColorOptions = resources.laserMultiColorOptions
    val laserRedOptions = resources.laserRedOptions
    val laserYellowOptions = resources.laserYellowOptions
    val laserGreenOptions = resources.laserGreenOptions
    val laserBlueOptions = resources.laserBlueOptions
    val laserDarkBlueOptions = resources.laserDarkBlueOptions
    val laserVioletOptions = resources.laserVioletOptions

    /**
     * Groups 1 to 5 are exposed one by one here and also bundled into stickerSections; nothing in
     * this class sizes or orders their contents.
     */
    val group1Options = resources.group1Options
    val group2Options = resources.group2Options
    val group3Options = resources.group3Options
    val group4Options = resources.group4Options
    val group5Options = resources.group5Options

    /**
     * Each toolsColorsOptions slot takes the option set of its size and colour.
     */
    val toolsColorsOptions = ToolsColorsOptions(
        smallSizeToolEraserOptions = resources.smallSizeEraserOptions,
        smallSizeToolMultiColorOptions = resources.smallSizeMultiColorOptions,
        smallSizeToolBrownColorOptions = resources.smallSizeBrownOptions,
        smallSizeToolRedColorOptions = resources.smallSizeRedOptions,
        smallSizeToolYellowColorOptions = resources.smallSizeYellowOptions,
        smallSizeToolGreenColorOptions = resources.smallSizeGreenOptions,
        smallSizeToolBlueColorOptions = resources.smallSizeBlueOptions,
        smallSizeToolVioletColorOptions = resources.smallSizeVioletOptions,
        smallSizeToolBlackColorOptions = resources.smallSizeBlackOptions,
        mediumSizeToolEraserOptions = resources.mediumSizeEraserOptions,
        mediumSizeToolMultiColorOptions = resources.mediumSizeMultiColorOptions,
        mediumSizeToolBrownColorOptions = resources.mediumSizeBrownOptions,
        mediumSizeToolRedColorOptions = resources.mediumSizeRedOptions,
        mediumSizeToolYellowColorOptions = resources.mediumSizeYellowOptions,
        mediumSizeToolGreenColorOptions = resources.mediumSizeGreenOptions,
        mediumSizeToolBlueColorOptions = resources.mediumSizeBlueOptions,
        mediumSizeToolVioletColorOptions = resources.mediumSizeVioletOptions,
        mediumSizeToolBlackColorOptions = resources.mediumSizeBlackOptions,
        laserToolEraserOptions = resources.laserEraserOptions,
        laserToolMultiColorOptions = resources.laserMultiColorOptions,
        laserToolRedColorOptions = resources.laserRedOptions,
        laserToolYellowColorOptions = resources.laserYellowOptions,
        laserToolGreenColorOptions = resources.laserGreenOptions,
        laserToolBlueColorOptions = resources.laserBlueOptions,
        laserToolDarkBlueColorOptions = resources.laserDarkBlueOptions,
        laserToolVioletColorOptions = resources.laserVioletOptions
    )

    /**
     * The sticker groups 1 to 5, in the order of the group arrays.
     */
    val stickerSections = StickerSections(
        group1Options = resources.group1Options,
        group2Options = resources.group2Options,
        group3Options = resources.group3Options,
        group4Options = resources.group4Options,
        group5Options = resources.group5Options
    )

    /**
     * Each background value is one background resource, in the order white, yellow, green, blue, black,
     * dark blue, dark green, dark violet.
     */
    val backgroundWhite = resources.backgroundWhite
    /**
     * These eight background fields go into no grouped object in this class, so callers read them
     * directly.
     */
    val backgroundYellow = resources.backgroundYellow
    val backgroundGreen = resources.backgroundGreen
    val backgroundBlue = resources.backgroundBlue
    val backgroundBlack = resources.backgroundBlack
    val backgroundDarkBlue = resources.backgroundDarkBlue
    val backgroundDarkGreen = resources.backgroundDarkGreen
    val backgroundDarkViolet = resources.backgroundDarkViolet

    /**
     * The colour lists for the basic and laser tools and the eraser stroke width for shapes are
     * likewise exposed only as fields.
     */
    val basicToolColors = resources.basicToolColors
    val laserToolColors = resources.laserToolColors
    val shapesEraserStrokeWidth = resources.shapesEraserStrokeWidth

    /**
     * Each shape family is a list of its one shape option.
     */
    val laserShapesOptions = LaserShapesOptions(
        laserShapeFlowers = listOf(resources.laserFlowersShape),
        laserShapeStars = listOf(resources.laserStarsShape),
        laserShapeCubes = listOf(resources.laserCubesShape),
        laserShapeHearts = listOf(resources.laserHeartsShape),
        laserShapeCircles = listOf(resources.laserCirclesShape),
        laserShapeSpirals = listOf(resources.laserSpiralsShape)
    )

    /**
     * The multi-colour list and the white list both hold fireworkWhite.
     */
    val toolsFireworksOptions = ToolsFireworksOptions(
        fireworkMultiColorOptions = listOf(resources.fireworkWhite),
        fireworkRedOptions = listOf(resources.fireworkRed),
        fireworkYellowOption = listOf(resources.fireworkYellow),
        fireworkGreenOption = listOf(resources.fireworkGreen),
        fireworkBlueOption = listOf(resources.fireworkBlue),
        fireworkVioletOption = listOf(resources.fireworkViolet),
        fireworkWhiteOption = listOf(resources.fireworkWhite)
    )
}
