/*
 * Places star bitmaps at random spots over the view and drives them with a ValueAnimator and a
 * StarsAnimationUpdateListener. Styled attributes supply the size and delay ranges, the duration
 * and the drawable ids. onSizeChanged fixes starCount and the area, which startAnimation then uses
 * to size and reset the shared activeStars list before starting a new animator. onDraw paints
 * every star whose delay is over and whose size is still positive, at full opacity.
 */
package com.example.painting.activities.drawingmodes

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import app.painting.drawing.StarsAnimationUpdateListener
import com.YovoGames.paintinganimals.R
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import kotlin.random.Random

class StarsAnimationView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet
) : View(context, attrs) {
    /**
     * Area in pixels per star; onSizeChanged divides the view's w times h by it to get starCount.
     */
    val sizeDivisor: Int
    /**
     * Serves as both the animator's final value and its length in milliseconds.
     */
    val duration: Float
    val sizeMax: Float
    val sizeMin: Float
    val delayMax: Float
    val delayMin: Float
    /**
     * random() throws on an empty list, so this must hold at least one id before any star is
     * created.
     */
    val drawableIds: List<Int>

    /**
     * Zero until the first onSizeChanged.
     */
    var starCount: Int
    var animator: ValueAnimator? = null

    /**
     * Each drawable is decoded once and kept here under its resource id for later draws.
     */
    val bitmapCache: LinkedHashMap<Int, Bitmap>
    var size: Point

    /**
     * Persists between startAnimation calls; stars are mutated in place.
     */
    val activeStars: ArrayList<StarParticle>

    init {
        bitmapCache = LinkedHashMap()

        starCount = ZERO
        size = Point(ZERO, ZERO)
        activeStars = ArrayList()

        // recycle in finally frees the attribute array even when a read throws.
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.StarsAnimationView,
            ZERO,
            ZERO
        ).apply {
            try {
                sizeDivisor = getDimensionPixelSize(
                    R.styleable.StarsAnimationView_sizeDivisor, ZERO
                )

                val starDrawablesResId = getResourceId(
                    R.styleable.StarsAnimationView_drawables, ZERO
                )

                duration = getFloat(
                    R.styleable.StarsAnimationView_duration, 0f
                )

                sizeMax = getFloat(
                    R.styleable.StarsAnimationView_sizeMax, 0f
                )

                sizeMin = getFloat(
                    R.styleable.StarsAnimationView_sizeMin, 0f
                )

                delayMax = getFloat(
                    R.styleable.StarsAnimationView_delayMax, 0f
                )

                delayMin = getFloat(
                    R.styleable.StarsAnimationView_delayMin, 0f
                )

                val drawableIds: MutableList<Int> = mutableListOf()
                // The drawables array is recycled straight after its ids are copied; an entry with
                // no resource becomes ZERO.
                context.resources.obtainTypedArray(starDrawablesResId).run {
                    repeat(length()) { drawableIds.add(getResourceId(it, ZERO)) }
                    recycle()
                }
                this@StarsAnimationView.drawableIds = drawableIds.toList()
            } finally {
                recycle()
            }
        }
    }

    /**
     * The position is built before the local size shadows the field, so it still scales by the
     * view's Point. Size falls between sizeMax (r = 0) and sizeMin (r near 1); with sizeMin 2,
     * sizeMax 4 and r 0.5 it is -2 × 0.5 + 4 = 3.
     */
    fun createParticle(): StarParticle {
        val position = PointF(
            size.x * Random.Default.nextFloat(), size.y * Random.Default.nextFloat()
        )
        val drawableId: Int = drawableIds.random(Random.Default)
        val size: Float = (sizeMin - sizeMax) * Random.Default.nextFloat() + sizeMax
        val delay = (delayMin - delayMax) * Random.Default.nextFloat() + delayMax

        return StarParticle(
            drawableId = drawableId, size = size, position = position, delay = delay
        )
    }

    /**
     * Rerolls position, drawable and size in place; withDelay false sets the delay to 0 so the
     * star shows on the next frame.
     */
    fun resetParticle(particle: StarParticle, withDelay: Boolean) {
        val position: PointF =
            PointF(
                size.x * Random.Default.nextFloat(), size.y * Random.Default.nextFloat()
            )
        val drawableId: Int = drawableIds.random(Random.Default)
        val size: Float = (sizeMin - sizeMax) * Random.Default.nextFloat() + sizeMax

        val delay =
            if (withDelay) {
                (delayMin - delayMax) * Random.Default.nextFloat() + delayMax
            } else 0f

        particle.drawableId = drawableId
        particle.position = position
        particle.size = size
        particle.delay = delay
    }

    fun startAnimation() {
        // Match the particle pool to starCount, then give every particle a fresh start.
        val stars = activeStars
        if (stars.isEmpty()) {
            // A fresh pool keeps the delays from createParticle without a reset pass.
            repeat(starCount) {
                stars.add(createParticle())
            }
        } else if (stars.size > starCount) {
            // Surplus stars are removed from the front of the list.
            repeat(stars.size - starCount) {
                stars.removeAt(0)
            }
            stars.forEachIndexed { index, starParticle ->
                resetParticle(starParticle, true)
                stars[index] = starParticle
            }
        } else if (stars.size < starCount) {
            // New stars are reset together with the old ones, so each is drawn twice.
            repeat(starCount - stars.size) {
                stars.add(createParticle())
            }
            stars.forEachIndexed { index, starParticle ->
                resetParticle(starParticle, true)
                stars[index] = starParticle
            }
        } else {
            stars.forEachIndexed { index, starParticle ->
                resetParticle(starParticle, true)
                stars[index] = starParticle
            }
        }
        // Ends the previous animator so that it stops updating the stars before a new one takes
        // over.
        animator?.end()
        animator =
            ValueAnimator.ofFloat(0f, duration).apply {
                this.duration = this@StarsAnimationView.duration.roundToLong()
                interpolator = LinearInterpolator()
                // A shared float holder passed to the listener, so it can carry a value across
                // frames.
                val delta: Ref.FloatRef = Ref.FloatRef()
                addUpdateListener(
                    StarsAnimationUpdateListener(delta, this@StarsAnimationView)
                )

                start()
            }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        activeStars.forEach {
            // Stars still waiting out a delay, or with no size left, are not drawn.
            if (it.delay > 0f) return@forEach
            if (it.size <= 0f) return@forEach

            val bitmap: Bitmap = if (bitmapCache.containsKey(it.drawableId)) {
                bitmapCache.getValue(it.drawableId)
            } else {
                BitmapFactory.Options().run {
                    // Keeps the bitmap at its resource pixel size rather than scaling it for
                    // screen density.
                    inScaled = false
                    BitmapFactory.decodeResource(
                        resources,
                        it.drawableId,
                        this
                    )
                }.also { decoded -> bitmapCache[it.drawableId] = decoded }
            }
            // With a null paint the bitmap is drawn at full opacity; size has no effect on how it
            // looks here.
            canvas.drawBitmap(bitmap, it.position.x, it.position.y, null)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // For a 720 × 1280 view (921,600 pixels) and a sizeDivisor of 10,000, the result is 92.16,
        // which rounds to 92 stars.
        starCount = ((w * h).toFloat() / sizeDivisor).roundToInt()
        size = Point(w, h)
    }

    companion object {
        const val ZERO = 0
    }

    class StarParticle(
        var drawableId: Int,
        var delay: Float,
        var size: Float,
        var position: PointF
    )
}
