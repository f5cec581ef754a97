package app.painting.repository

import androidx.compose.runtime.mutableStateOf
import app.editor.state.LaserShapesOptions
import app.editor.state.StickerSections
import app.editor.state.ToolsColorsOptions
import app.editor.state.ToolsFireworksOptions
import app.painting.datasource.PaintingResources

class ShopSkinsConfig(resources: PaintingResources) {

    /**
     * All properties are read from resources once, when this object is constructed.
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
    val mediumSizeEraserOptions = resources.mediumSizeEraserOptions
    val mediumSizeBrownOptions = resources.mediumSizeBrownOptions
    val mediumSizeMultiColorOptions = resources.mediumSizeMultiColorOptions
    val mediumSizeRedOptions = resources.mediumSizeRedOptions
    val mediumSizeYellowOptions = resources.mediumSizeYellowOptions
    val mediumSizeGreenOptions = resources.mediumSizeGreenOptions
    val mediumSizeBlueOptions = resources.mediumSizeBlueOptions
    val mediumSizeVioletOptions = resources.mediumSizeVioletOptions
    val mediumSizeDarkBlueOptions = resources.mediumSizeDarkBlueOptions
    val mediumSizeBlackOptions = resources.mediumSizeBlackOptions
    val laserEraserOptions = resources.laserEraserOptions
    val laserMultiColorOptions = resources.laserMultiColorOptions
    val laserRedOptions = resources.laserRedOptions
    val laserYellowOptions = resources.laserYellowOptions
    val laserGreenOptions = resources.laserGreenOptions
    val laserBlueOptions = resources.laserBlueOptions
    val laserDarkBlueOptions = resources.laserDarkBlueOptions

    val group1Options = resources.group1Options
    val group2Options = resources.group2Options
    val group3Options = resources.group3Options
    val group4Options = resources.group4Options
    val group5Options = resources.group5Options

    /**
     * Each catalog slot takes a fixed option set. gradientItems takes mediumSizeDarkBlueOptions,
     * so slot order does not follow the property order above.
     */
    val catalog = ToolsColorsOptions(
        colorItems = resources.smallSizeEraserOptions,
        nameItems = resources.smallSizeMultiColorOptions,
        priceItems = resources.smallSizeBrownOptions,
        unlockItems = resources.smallSizeRedOptions,
        previewItems = resources.smallSizeYellowOptions,
        soundItems = resources.smallSizeGreenOptions,
        effectItems = resources.smallSizeBlueOptions,
        frameItems = resources.smallSizeVioletOptions,
        stickerItems = resources.smallSizeBlackOptions,
        brushItems = resources.mediumSizeEraserOptions,
        gradientItems = resources.mediumSizeDarkBlueOptions,
        paletteItems = resources.mediumSizeBrownOptions,
        textureItems = resources.mediumSizeMultiColorOptions,
        borderItems = resources.mediumSizeRedOptions,
        backgroundItems = resources.mediumSizeYellowOptions,
        overlayItems = resources.mediumSizeGreenOptions,
        shadowItems = resources.mediumSizeBlueOptions,
        glowItems = resources.mediumSizeVioletOptions,
        patternItems = resources.mediumSizeBlackOptions,
        shapeItems = resources.laserEraserOptions,
        animationItems = resources.laserMultiColorOptions,
        particleItems = resources.laserRedOptions,
        fontItems = resources.laserYellowOptions,
        iconItems = resources.laserGreenOptions,
        badgeItems = resources.laserBlueOptions,
        bundleItems = resources.laserDarkBlueOptions
    )

    /**
     * group1 to group5 map in order to reward, promo, season, event and tier.
     */
    val stickerSections = StickerSections(
        rewardItems = resources.group1Options,
        promoItems = resources.group2Options,
        seasonItems = resources.group3Options,
        eventItems = resources.group4Options,
        tierItems = resources.group5Options
    )

    /**
     * Each rules value is one background resource, in the order white, yellow, green, blue, black,
     * dark blue, dark green, dark violet.
     */
    val colorRules = resources.backgroundWhite
    val nameRules = resources.backgroundYellow
    val priceRules = resources.backgroundGreen
    val unlockRules = resources.backgroundBlue
    val previewRules = resources.backgroundBlack
    val soundRules = resources.backgroundDarkBlue
    val effectRules = resources.backgroundDarkGreen
    val frameRules = resources.backgroundDarkViolet

    val levelIds = resources.basicToolColors
    val rankIds = resources.laserToolColors
    val version = resources.shapesEraserStrokeWidth

    /**
     * Each shape is wrapped in its own mutable state, so replacing one value updates readers of
     * that value alone.
     */
    val pricing = LaserShapesOptions(
        flowColors = mutableStateOf(resources.laserFlowersShape),
        starDots = mutableStateOf(resources.laserStarsShape),
        cubeBars = mutableStateOf(resources.laserCubesShape),
        heartGroups = mutableStateOf(resources.laserHeartsShape),
        ringSamples = mutableStateOf(resources.laserCirclesShape),
        trailSweeps = mutableStateOf(resources.laserSpiralsShape)
    )

    /**
     * prefillColors and bundleColors both start from fireworkWhite but are separate state holders,
     * so changing one leaves the other unchanged.
     */
    val rewards = ToolsFireworksOptions(
        prefillColors = mutableStateOf(resources.fireworkWhite),
        rewardColors = mutableStateOf(resources.fireworkRed),
        promoColors = mutableStateOf(resources.fireworkYellow),
        seasonColors = mutableStateOf(resources.fireworkGreen),
        eventColors = mutableStateOf(resources.fireworkBlue),
        tierColors = mutableStateOf(resources.fireworkViolet),
        bundleColors = mutableStateOf(resources.fireworkWhite)
    )
}
