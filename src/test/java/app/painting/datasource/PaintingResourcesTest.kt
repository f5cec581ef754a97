/*
 * Checks that the app's real resources, read under Robolectric, load as ToolsConfig (built over
 * PaintingResources) and as the picture menus of PicturesDataSource. The first test reads
 * already-built option lists and compares stored colours, stroke widths, counts and icon ids. The
 * second follows each mode's category array to each category's typed array of pictures. It reads
 * every picture's info, then collects one picture's parts from a flow, so it runs inside
 * runBlocking.
 */
package app.painting.datasource

import android.app.Application
import org.robolectric.RuntimeEnvironment
import app.painting.repository.ToolsConfig
import com.YovoGames.paintinganimals.R
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaintingResourcesTest {
    /**
     * The Robolectric application gives both data sources access to the app's compiled resources.
     */
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun toolCatalogueLoadsIntoTheModesConfig() {
        val config = ToolsConfig(PaintingResources(context))
        // first() throws when the small-size colour list is empty, so the list must also be
        // non-empty.
        val red = config.toolsColorsOptions.smallSizeToolRedColorOptions.first()
        assertEquals(0xFFE53935.toInt(), red.color)
        assertEquals(6f, red.strokeWidth)
        // A zero icon id would mean no drawable was resolved for the option.
        assertTrue(red.iconResId != 0)
        assertEquals(2, config.stickerSections.group5Options.size)
        // single() also requires that exactly one firework option exists for this colour.
        val firework = config.toolsFireworksOptions.fireworkRedOptions.single()
        assertEquals(12f, firework.strokeWidth)
        assertEquals(2f, firework.maxExplosionScale)
        assertEquals(2, firework.flightFrames.size)
        // Exactly one star laser option is expected, and it holds exactly one shape.
        assertEquals(1, config.laserShapesOptions.laserShapeStars.single().shapes.size)
        assertEquals(0xFFFFFFFF.toInt(), config.backgroundWhite.color)
    }

    /**
     * Each mode's catalogue holds the picture menu's eight titles in order, each category's pictures naming it;
     * the part a mode draws on top (paint mode's last, draw mode's first) is the black outline.
     */
    @Test
    fun pictureCatalogueLoadsCategoriesPicturesAndParts() = runBlocking {
        val source = PicturesDataSource(context)
        val titles = listOf("cute", "halloween", "underwater", "animals", "dragons", "cars", "princesses", "robots")
        for (mode in listOf(R.array.pictures_categories_for_paint_mode, R.array.pictures_categories_for_draw_mode)) {
            // Each category's resourceId names a typed array of picture resources. It is read into
            // a list of picture infos and then recycled, because a TypedArray goes back to the
            // pool once it has been read.
            val categories = source.loadCategories(mode).map { category ->
                context.resources.obtainTypedArray(category.resourceId).let { array ->
                    List(array.length()) { source.getPictureInfo(array.getResourceId(it, 0)) }.also { array.recycle() }
                }
            }
            // distinct().single() fails unless every picture in a category carries one and the
            // same category name; those names must then equal titles in order.
            assertEquals(titles, categories.map { pictures -> pictures.map { it.category }.distinct().single() })
            // Index 3 is the fourth title, animals; destructuring takes its first two pictures, so
            // the category must hold at least two.
            val (cat, fish) = categories[3]
            // The first animal picture is free, with price 0, while the second at 58 has a price
            // above zero.
            assertEquals("cat" to 0, cat.name to cat.price)
            assertEquals(600, cat.size.width)
            assertNotNull(cat.preview)
            assertTrue(fish.price > 0)
            // getPictureParts returns a flow; toList collects every part before the checks run.
            val parts = source.getPictureParts(cat.partsId).toList()
            assertTrue(parts.all { it.drawableResId != 0 && it.color != 0 })
            // Part order depends on the mode, so the outline is taken from the end in paint mode
            // and from the start in draw mode.
            val onTop = if (mode == R.array.pictures_categories_for_paint_mode) parts.last() else parts.first()
            assertEquals(R.drawable.picture_cat_outline to 0xFF000000.toInt(), onTop.drawableResId to onTop.color)
        }
    }
}
