/*
 * Scatters bitmap particles at random points over the view and animates them with a ValueAnimator.
 * The constructor reads the tuning values and a list of drawable ids from styled attributes.
 * onSizeChanged then sets the particle count and the area from the view size, so startAnimation
 * only gets a non-empty pool after layout. startAnimation fills or trims the shared particle list,
 * resets each particle and hands the view to a RainAnimationUpdateListener on every frame. onDraw
 * paints each particle whose delay has run out, fading it by size over maxSize.
 */
package com.example.painting.activities.drawingmodes

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.YovoGames.paintinganimals.R
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import kotlin.random.Random

class RainAnimationView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet
) : View(context, attrs) {
    /**
     * Pixels of view area per particle, read as a dimension; onSizeChanged divides w times h by
     * it.
     */
    val sizeDivisor: Int
    /**
     * Used both as the animator's end value and as its length in milliseconds.
     */
    val duration: Float
    val fallSpeedMax: Float
    val sizeMax: Float
    val sizeMin: Float
    val delayMax: Float
    val delayMin: Float
    /**
     * Must not be empty once particles are created, because random() throws on an empty list.
     */
    val drawableIds: List<Int>

    /**
     * Stays zero until onSizeChanged runs, so startAnimation before layout creates no particles.
     */
    var rainCount: Int
    var animator: ValueAnimator? = null

    /**
     * Decoded bitmaps keyed by drawable id, so each resource is decoded once, on the first draw
     * that needs it.
     */
    val bitmapCache: LinkedHashMap<Int, Bitmap>
    var size: Point

    val paint: Paint
    /**
     * Reused across startAnimation calls; its particles are changed in place rather than replaced.
     */
    val activeRains: ArrayList<RainParticle>

    init {
        bitmapCache = LinkedHashMap()
        paint = Paint()

        rainCount = ZERO
        size = Point(ZERO, ZERO)
        activeRains = ArrayList()

        // The outer typed array is recycled in finally, so it is released even if a read throws.
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.RainAnimationView,
            ZERO,
            ZERO
        ).apply {
            try {
                sizeDivisor = getDimensionPixelSize(
                    R.styleable.RainAnimationView_sizeDivisor, ZERO
                )

                val rainDrawablesResId = getResourceId(
                    R.styleable.RainAnimationView_drawables, ZERO
                )

                duration = getFloat(
                    R.styleable.RainAnimationView_duration, 0f
                )

                fallSpeedMax = getFloat(
                    R.styleable.RainAnimationView_fallSpeedMax, 0f
                )

                sizeMax = getFloat(
                    R.styleable.RainAnimationView_fallSpeedMin, 0f
                )

                sizeMin = getFloat(
                    R.styleable.RainAnimationView_sizeMin, 0f
                )

                delayMax = getFloat(
                    R.styleable.RainAnimationView_delayMax, 0f
                )

                delayMin = getFloat(
                    R.styleable.RainAnimationView_delayMin, 0f
                )

                val drawableIds: MutableList<Int> = mutableListOf()
                // The inner array of drawables is recycled as soon as its ids are copied; an entry
                // with no resource reads as ZERO.
                context.resources.obtainTypedArray(rainDrawablesResId).run {
                    repeat(length()) { drawableIds.add(getResourceId(it, ZERO)) }
                    recycle()
                }
                this@RainAnimationView.drawableIds = drawableIds.toList()
            } finally {
                recycle()
            }
        }
    }

    /**
     * The position must be declared before the local size, so it reads the view's Point and not
     * the float. Size lands between sizeMax (at r = 0) and sizeMin (as r nears 1); with sizeMin
     * 0.5, sizeMax 1.5 and r 0.25 it is -1 × 0.25 + 1.5 = 1.25. Delay is drawn the same way
     * between delayMax and delayMin.
     */
    fun createParticle(): RainParticle {
        val position: PointF =
            PointF(
                size.x * Random.Default.nextFloat(), size.y * Random.Default.nextFloat()
            )
        val drawableId: Int = drawableIds.random(Random.Default)
        val size: Float =
            (sizeMin - sizeMax) * Random.Default.nextFloat() + sizeMax
        val delay = (delayMin - delayMax) * Random.Default.nextFloat() + delayMax

        return RainParticle(
            drawableId = drawableId,
            maxSize = size,
            size = size,
            position = position,
            delay = delay
        )
    }

    /**
     * Rerolls a particle in place with the same draws as createParticle. When withDelay is false
     * the delay is 0, so onDraw shows the particle on the next frame. maxSize is set to the new
     * size so that its alpha restarts at full.
     */
    fun resetParticle(particle: RainParticle, withDelay: Boolean) {
        val position: PointF =
            PointF(
                size.x * Random.Default.nextFloat(), size.y * Random.Default.nextFloat()
            )
        val drawableId: Int = drawableIds.random(Random.Default)
        val size: Float =
            (sizeMin - sizeMax) * Random.Default.nextFloat() + sizeMax
        val delay =
            if (withDelay) {
                (delayMin - delayMax) * Random.Default.nextFloat() + delayMax
            } else 0f

        particle.drawableId = drawableId
        particle.position = position
        particle.size = size
        particle.maxSize = particle.size
        particle.delay = delay
    }

    fun startAnimation() {
        // Match the particle pool to rainCount, then give every particle a fresh start.
        if (activeRains.isEmpty()) {
            // A new pool takes each particle's delay from createParticle and skips the reset pass.
            repeat(rainCount) {
                activeRains.add(createParticle())
            }
        } else if (activeRains.size > rainCount) {
            // Surplus particles are dropped from the front of the list.
            repeat(activeRains.size - rainCount) {
                activeRains.removeAt(0)
            }
            activeRains.forEachIndexed { index, rainParticle ->
                resetParticle(rainParticle, true)
                activeRains[index] = rainParticle
            }
        } else if (activeRains.size < rainCount) {
            // Added particles are reset along with the old ones, so each gets a second random
            // draw.
            repeat(rainCount - activeRains.size) {
                activeRains.add(createParticle())
            }
            activeRains.forEachIndexed { index, rainParticle ->
                resetParticle(rainParticle, true)
                activeRains[index] = rainParticle
            }
        } else {
            activeRains.forEachIndexed { index, rainParticle ->
                resetParticle(rainParticle, true)
                activeRains[index] = rainParticle
            }
        }
        // Ends any running animator before it is replaced, so only the new one keeps updating the
        // particles.
        animator?.end()
        animator =
            ValueAnimator.ofFloat(0f, duration).apply {
                this.duration = this@RainAnimationView.duration.roundToLong()
                interpolator = LinearInterpolator()
                // A mutable float box handed to the listener, so it can keep a value from one
                // frame to the next.
                val delta: Ref.FloatRef = Ref.FloatRef()
                addUpdateListener(
                    RainAnimationUpdateListener(delta, this@RainAnimationView, 1)
                )

                start()
            }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        activeRains.forEach {
            // Skips particles that are still waiting out their delay or have shrunk to nothing.
            if (it.delay > 0f) return@forEach
            if (it.size <= 0f) return@forEach
            // Fades with size; for example, size 0.6 with maxSize 1.2 gives 0.5, so paint alpha is
            // 127.
            val alpha = it.size / it.maxSize
            paint.alpha = (255 * alpha).toInt()
            val bitmap: Bitmap = if (bitmapCache.containsKey(it.drawableId)) {
                bitmapCache.getValue(it.drawableId)
            } else {
                BitmapFactory.Options().run {
                    // Decodes at the resource's own pixel size, with no density scaling.
                    inScaled = false
                    BitmapFactory.decodeResource(
                        resources, it.drawableId, this
                    )
                }.also { decoded -> bitmapCache[it.drawableId] = decoded }
            }
            canvas.drawBitmap(bitmap, it.position.x, it.position.y, paint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // For example, 1080 × 1920 = 2,073,600 pixels divided by a sizeDivisor of 20,000 is
        // 103.68, which rounds to 104 particles.
        rainCount = ((w * h).toFloat() / sizeDivisor).roundToInt()
        size = Point(w, h)
    }

    companion object {
        const val ZERO = 0
    }

    class RainParticle(
        var drawableId: Int,
        var delay: Float,
        var maxSize: Float,
        var size: Float,
        var position: PointF
    )
}
