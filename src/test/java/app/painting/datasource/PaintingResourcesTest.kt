package app.painting.datasource

import android.app.Application
import org.robolectric.RuntimeEnvironment
import app.painting.repository.ShopSkinsConfig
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
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun toolCatalogueLoadsIntoTheModesConfig() {
        val config = ShopSkinsConfig(PaintingResources(context))
        val red = config.catalog.smallSizeToolRedColorOptions.first()
        assertEquals(0xFFE53935.toInt(), red.color)
        assertEquals(6f, red.strokeWidth)
        assertTrue(red.iconResId != 0)
        assertEquals(2, config.stickerSections.tierItems.size)
        val firework = config.rewards.fireworkRedOptions.single()
        assertEquals(12f, firework.strokeWidth)
        assertEquals(2f, firework.maxExplosionScale)
        assertEquals(2, firework.flightFrames.size)
        assertEquals(1, config.pricing.laserShapeStars.single().shapes.size)
        assertEquals(0xFFFFFFFF.toInt(), config.colorRules.color)
    }

    @Test
    fun pictureCatalogueLoadsCategoriesPicturesAndParts() = runBlocking {
        val source = TubeColorSource(context)
        val categories = source.loadCategories(R.array.pictures_categories_for_paint_mode)
        assertEquals(2, categories.size)
        val pictureIds = context.resources.obtainTypedArray(categories[0].resourceId).let { array ->
            List(array.length()) { array.getResourceId(it, 0) }.also { array.recycle() }
        }
        val picture = source.getPictureInfo(pictureIds[0])
        assertEquals(pictureIds[0], picture.id)
        assertEquals(0, picture.price)
        assertEquals(600, picture.size.width)
        assertNotNull(picture.preview)
        val parts = source.getPictureParts(picture.partsId).toList()
        assertEquals(listOf(0, 1, 2), parts.map { it.id })
        assertTrue(parts.all { it.drawableResId != 0 && it.color != 0 })
        assertTrue(source.getPictureInfo(pictureIds[1]).price > 0)
    }
}
