/*
 * Reads the painting tool catalogue from Android typed-array resources into model objects: colour
 * tool options, sticker groups, laser shapes, fireworks, field backgrounds and colour lists. Every
 * public property is filled during construction by calling the loader methods below, so all
 * resource reads happen when the object is built. Each loader opens a TypedArray, often follows
 * stored resource ids into nested arrays, and releases every TypedArray through use. Undefined
 * items fall back to 0 (or white for firework and shape colours). Every loader except
 * loadShapeOption returns a read-only copy of its list.
 */
package app.painting.datasource

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import androidx.annotation.ArrayRes
import androidx.core.content.res.use
import app.editor.state.PaintingFieldBackgroundColorOption
import com.YovoGames.paintinganimals.R
import com.example.painting.models.tooloption.ToolColorOption as ColorToolOption
import com.example.painting.models.tooloption.ToolFireworkOption as FireworkOption
import com.example.painting.models.tooloption.ToolShapeOption as LaserShapeOption
import com.example.painting.models.tooloption.ToolStickerOption as StickerToolOption

/**
 * The only constructor state is the Context, and property initializers run top to bottom. Because
 * of that, every loader must depend only on context.resources and not on properties declared
 * later.
 */
@SuppressLint("ResourceType")
class PaintingResources(
    val context: Context
) {
    /**
     * Small-size palettes hold one list per colour plus eraser and multi-colour lists. Each
     * element is an icon, colour and radius triple read by loadToolOptions.
     */
    val smallSizeEraserOptions = loadToolOptions(R.array.small_size_eraser_tool_options)
    val smallSizeMultiColorOptions = loadToolOptions(R.array.small_size_multi_color_tool_options)
    val smallSizeBrownOptions = loadToolOptions(R.array.small_size_brown_tool_options)
    val smallSizeRedOptions = loadToolOptions(R.array.small_size_red_tool_options)
    val smallSizeYellowOptions = loadToolOptions(R.array.small_size_yellow_tool_options)
    val smallSizeGreenOptions = loadToolOptions(R.array.small_size_green_tool_options)
    val smallSizeBlueOptions = loadToolOptions(R.array.small_size_blue_tool_options)
    val smallSizeVioletOptions = loadToolOptions(R.array.small_size_violet_tool_options)
    val smallSizeBlackOptions = loadToolOptions(R.array.small_size_black_tool_options)

    /**
     * The medium-size palettes use the same nine colour groups and the same triple layout as the
     * small-size ones. Only the referenced arrays differ.
     */
    val mediumSizeEraserOptions = loadToolOptions(R.array.medium_size_eraser_tool_options)
    val mediumSizeMultiColorOptions = loadToolOptions(R.array.medium_size_multi_color_tool_options)
    val mediumSizeBrownOptions = loadToolOptions(R.array.medium_size_brown_tool_options)
    val mediumSizeRedOptions = loadToolOptions(R.array.medium_size_red_tool_options)
    val mediumSizeYellowOptions = loadToolOptions(R.array.medium_size_yellow_tool_options)
    val mediumSizeGreenOptions = loadToolOptions(R.array.medium_size_green_tool_options)
    val mediumSizeBlueOptions = loadToolOptions(R.array.medium_size_blue_tool_options)
    val mediumSizeVioletOptions = loadToolOptions(R.array.medium_size_violet_tool_options)
    val mediumSizeBlackOptions = loadToolOptions(R.array.medium_size_black_tool_options)

    /**
     * Laser palettes have no brown or black list but add a dark blue one. They use the same triple
     * layout.
     */
    val laserEraserOptions = loadToolOptions(R.array.laser_eraser_tool_options)
    val laserMultiColorOptions = loadToolOptions(R.array.laser_multi_color_tool_options)
    val laserRedOptions = loadToolOptions(R.array.laser_red_tool_options)
    val laserYellowOptions = loadToolOptions(R.array.laser_yellow_tool_options)
    val laserGreenOptions = loadToolOptions(R.array.laser_green_tool_options)
    val laserBlueOptions = loadToolOptions(R.array.laser_blue_tool_options)
    val laserDarkBlueOptions = loadToolOptions(R.array.laser_dark_blue_tool_options)
    val laserVioletOptions = loadToolOptions(R.array.laser_violet_tool_options)

    /**
     * Each sticker group is a list of icon and image resource id pairs, read by
     * loadToolGroupOptions.
     */
    val group1Options = loadToolGroupOptions(R.array.group_1_tool_options)
    val group2Options = loadToolGroupOptions(R.array.group_2_tool_options)
    val group3Options = loadToolGroupOptions(R.array.group_3_tool_options)
    val group4Options = loadToolGroupOptions(R.array.group_4_tool_options)
    val group5Options = loadToolGroupOptions(R.array.group_5_tool_options)

    /**
     * Each laser shape option carries its own icon, colour and list of rectangle and image pairs.
     */
    val laserFlowersShape = loadShapeOption(R.array.laser_shape_flowers)
    val laserStarsShape = loadShapeOption(R.array.laser_shape_stars)
    val laserCubesShape = loadShapeOption(R.array.laser_shape_cubes)
    val laserHeartsShape = loadShapeOption(R.array.laser_shape_hearts)
    val laserCirclesShape = loadShapeOption(R.array.laser_shape_circles)
    val laserSpiralsShape = loadShapeOption(R.array.laser_shape_spirals)

    /**
     * Each firework array must follow the ten-item layout documented on loadFireworkOption.
     */
    val fireworkRed = loadFireworkOption(R.array.firework_red)
    val fireworkYellow = loadFireworkOption(R.array.firework_yellow)
    val fireworkGreen = loadFireworkOption(R.array.firework_green)
    val fireworkBlue = loadFireworkOption(R.array.firework_blue)
    val fireworkViolet = loadFireworkOption(R.array.firework_violet)
    val fireworkWhite = loadFireworkOption(R.array.firework_white)

    /**
     * Each background array is a two-item array of an image resource and a colour.
     */
    val backgroundWhite = loadBackgroundOption(R.array.painting_field_background_white_color_option)
    val backgroundYellow = loadBackgroundOption(R.array.painting_field_background_yellow_color_option)
    val backgroundGreen = loadBackgroundOption(R.array.painting_field_background_green_color_option)
    val backgroundBlue = loadBackgroundOption(R.array.painting_field_background_blue_color_option)
    val backgroundBlack = loadBackgroundOption(R.array.painting_field_background_black_color_option)
    val backgroundDarkBlue = loadBackgroundOption(R.array.painting_field_background_dark_blue_color_option)
    val backgroundDarkGreen = loadBackgroundOption(R.array.painting_field_background_dark_green_color_option)
    val backgroundDarkViolet = loadBackgroundOption(R.array.painting_field_background_dark_violet_color_option)

    /**
     * These are flat colour arrays, kept in resource order.
     */
    val basicToolColors = loadColorList(R.array.basic_tools_colors)
    val laserToolColors = loadColorList(R.array.laser_tools_colors)

    /**
     * Unlike the typed-array reads, getInteger takes no default, so a missing resource throws
     * during construction.
     */
    val shapesEraserStrokeWidth = context.resources.getInteger(R.integer.shapes_eraser_stroke_width)

    /**
     * Copies each entry as a colour int in resource order, using 0 for undefined entries. For
     * example, a three-colour array yields a three-element list, and an empty array yields an
     * empty list.
     */
    fun loadColorList(@ArrayRes id: Int): List<Int> = mutableListOf<Int>().apply {
        context.resources.obtainTypedArray(id).use { typedArray ->
            repeat(typedArray.length()) { index ->
                add(typedArray.getColor(index, 0))
            }
        }
    }.toList()

    /**
     * Expects the image resource at index 0 and the colour at index 1. A missing item becomes 0,
     * so no exception is raised for a short array.
     */
    fun loadBackgroundOption(@ArrayRes id: Int): PaintingFieldBackgroundColorOption {
        return context.resources.obtainTypedArray(id).use { typedArray ->
            val imageId = typedArray.getResourceId(0, 0)
            val color = typedArray.getColor(1, 0)
            PaintingFieldBackgroundColorOption(imageId, color)
        }
    }

    /**
     * Uses a two-level lookup. The outer array lists the ids of inner arrays, and each inner array
     * holds an icon id, a colour and an integer radius. For example, an inner array of icon,
     * colour and 12 yields a ColorToolOption with radius 12f. Options keep the order of the outer
     * array.
     */
    fun loadToolOptions(@ArrayRes id: Int): List<ColorToolOption> {
        return mutableListOf<ColorToolOption>().apply {
            context.resources.obtainTypedArray(id).use { typedArray ->
                repeat(typedArray.length()) { index ->
                    // Get sub typed array
                    val subArrayId = typedArray.getResourceId(index, 0)
                    // Each inner array is recycled by use before the next one is obtained, so at
                    // most two TypedArrays are open at once. A stored id of 0 would make
                    // obtainTypedArray throw.
                    context.resources.obtainTypedArray(subArrayId).use { subArray ->
                        val iconId = subArray.getResourceId(0, 0)
                        val toolColor = subArray.getColor(1, 0)
                        // The radius is stored as an integer and widened to Float for the model.
                        val radius = subArray.getInt(2, 0).toFloat()
                        val option = ColorToolOption(iconId, toolColor, radius)
                        add(option)
                    }
                }
            }
        }.toList()
    }

    /**
     * Layout: 0 icon, 1 color, 2 stroke width, 3 flight step, 4 flight frame duration, 5 explosion
     * duration (float), 6 explosion frame duration, 7 maximum explosion scale (float), 8 and 9
     * references to the arrays of the flight and of the explosion frames.
     */
    fun loadFireworkOption(@ArrayRes id: Int): FireworkOption {
        return context.resources.obtainTypedArray(id).use { typedArray ->
            val iconId = typedArray.getResourceId(0, 0)
            // The colour defaults to white rather than 0 when the item is undefined, which differs
            // from the tool and background loaders.
            val color = typedArray.getColor(1, Color.WHITE)
            // Indices 2 to 4 and 6 are integer resources that the constructor call below converts
            // to Float.
            val strokeWidth = typedArray.getInt(2, 0)
            val flightStep = typedArray.getInt(3, 0)
            val flightFrameDuration = typedArray.getInt(4, 0)
            val explosionDuration = typedArray.getFloat(5, 0f)
            val explosionFrameDuration = typedArray.getInt(6, 0)
            val maxExplosionScale = typedArray.getFloat(7, 0f)
            val flightFrames = mutableListOf<Int>()
            // Flight and explosion frames are separate arrays of resource ids. An empty array gives an
            // empty list, but index 8 and index 9 must both reference arrays.
            val flightFramesId = typedArray.getResourceId(8, 0)
            context.resources.obtainTypedArray(flightFramesId).use { subArray ->
                repeat(subArray.length()) { index ->
                    flightFrames.add(subArray.getResourceId(index, 0))
                }
            }
            val explosionFrames = mutableListOf<Int>()
            val explosionFramesId = typedArray.getResourceId(9, 0)
            context.resources.obtainTypedArray(explosionFramesId).use { subArray ->
                repeat(subArray.length()) { index ->
                    explosionFrames.add(subArray.getResourceId(index, 0))
                }
            }
            // Integers are widened so that the model holds every size and timing as Float. For
            // example, a stroke width of 8 becomes 8f. Both frame lists are passed as read-only
            // copies.
            FireworkOption(
                iconResId = iconId,
                color = color,
                strokeWidth = strokeWidth.toFloat(),
                flightStep = flightStep.toFloat(),
                flightFrameDuration = flightFrameDuration.toFloat(),
                explosionDuration = explosionDuration,
                explosionFrameDuration = explosionFrameDuration.toFloat(),
                maxExplosionScale = maxExplosionScale,
                flightFrames = flightFrames.toList(),
                explosionFrames = explosionFrames.toList(),
            )
        }
    }

    /**
     * Reads three levels deep. The top array holds an icon, a colour and a reference to a list of
     * shape arrays. Each shape array holds a rectangle resource id at index 0 and an image id at
     * index 1, and these are collected as pairs in list order.
     */
    fun loadShapeOption(@ArrayRes id: Int): LaserShapeOption {
        return context.resources.obtainTypedArray(id).use { typedArray ->
            val imageId = typedArray.getResourceId(0, 0)
            // The colour defaults to white when undefined, matching loadFireworkOption.
            val shapeColor = typedArray.getColor(1, Color.WHITE)

            val shapes = mutableListOf<Pair<Int, Int>>()
            // Index 2 must reference an array, because an id of 0 makes obtainTypedArray throw. An
            // empty referenced array gives an option with no shapes.
            val shapesId = typedArray.getResourceId(2, 0)
            context.resources.obtainTypedArray(shapesId).use { subArray ->
                repeat(subArray.length()) { index ->
                    val shapeArrayId = subArray.getResourceId(index, 0)
                    // Each shape array is released before the next is opened, keeping at most
                    // three TypedArrays open at once.
                    context.resources.obtainTypedArray(shapeArrayId).use { shapeArray ->
                        val shapeRectangleId = shapeArray.getResourceId(0, 0)
                        val shapeImageId = shapeArray.getResourceId(1, 0)
                        shapes.add(Pair(shapeRectangleId, shapeImageId))
                    }
                }
            }

            // The shapes list is passed as built, not as a toList copy as in the other loaders.
            LaserShapeOption(
                iconResId = imageId,
                color = shapeColor,
                shapes = shapes,
            )
        }
    }

    /**
     * Uses the same outer and inner layout as loadToolOptions, but each inner array holds just an
     * icon id and an image id. Both default to 0 when undefined, and options keep the outer
     * array's order.
     */
    fun loadToolGroupOptions(@ArrayRes id: Int): List<StickerToolOption> {
        return mutableListOf<StickerToolOption>().apply {
            context.resources.obtainTypedArray(id).use { arr ->
                repeat(arr.length()) { index ->
                    // Get sub typed array
                    val subArrayId = arr.getResourceId(index, 0)
                    context.resources.obtainTypedArray(subArrayId).use { subArray ->
                        val iconId = subArray.getResourceId(0, 0)
                        val imageId = subArray.getResourceId(1, 0)
                        val option = StickerToolOption(iconId, imageId)
                        add(option)
                    }
                }
            }
        }.toList()
    }
}
