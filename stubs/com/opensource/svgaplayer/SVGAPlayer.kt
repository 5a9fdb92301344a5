// Stand-in for SVGAPlayer-Android (com.opensource.svgaplayer), which Maven Central does not serve: the members this app calls.
// SVGAParser fetches a file on a background thread (keeping a copy in the cache directory once init() gave it a
// context) and reports the parsed SVGAVideoEntity, or the failure, on the main thread. SVGAImageView plays an
// SVGADrawable: a ValueAnimator steps through the frames at the file's frame rate, loops times (0: forever),
// calling the callback's onStep/onRepeat/onFinished; when it finishes the drawable is cleared. A tap on a sprite
// whose image key was made a click area reaches the click-area listener.
package com.opensource.svgaplayer

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import java.io.File
import java.net.URL

interface SVGACallback {
    /**
     * Never called here, as this stub has no pause; the library calls it when an animation is
     * paused.
     */
    fun onPause()
    fun onFinished()
    fun onRepeat()
    fun onStep(frame: Int, percentage: Double)
}

interface SVGAClickAreaListener {
    fun onClick(clickKey: String)
}

class SVGAParser(context: Context?) {
    private var context: Context? = context?.applicationContext

    interface ParseCompletion {
        fun onComplete(videoItem: SVGAVideoEntity)
        fun onError()
    }

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    fun decodeFromURL(url: URL, callback: ParseCompletion?) {
        val cacheDir = context?.cacheDir
        Thread {
            val entity = try {
                val cached = cacheDir?.let { File(it, "svga/" + Integer.toHexString(url.toString().hashCode()) + ".svga") }
                val bytes = if (cached != null && cached.exists()) cached.readBytes()
                else url.openStream().use { it.readBytes() }.also { b ->
                    cached?.runCatching { parentFile?.mkdirs(); writeBytes(b) }
                }
                SVGAVideoEntity.parse(bytes)
            } catch (e: Exception) {
                null
            }
            Handler(Looper.getMainLooper()).post { if (entity != null) callback?.onComplete(entity) else callback?.onError() }
        }.start()
    }

    companion object {
        private val shared = SVGAParser(null)

        fun shareParser() = shared
    }
}

/** Image keys of the sprites that react to taps. */
class SVGADynamicEntity {
    internal val clickKeys = HashSet<String>()

    fun setClickArea(clickKey: String) {
        clickKeys += clickKey
    }
}

class SVGADrawable(internal val videoItem: SVGAVideoEntity, internal val dynamicItem: SVGADynamicEntity) : Drawable() {
    constructor(videoItem: SVGAVideoEntity) : this(videoItem, SVGADynamicEntity())

    private val paint = Paint(Paint.FILTER_BITMAP_FLAG or Paint.ANTI_ALIAS_FLAG)
    private val matrix = Matrix()
    private val rect = RectF()

    internal var currentFrame = 0
        set(value) { field = value; invalidateSelf() }

    internal var cleared = false
        set(value) { field = value; invalidateSelf() }

    /** Maps the file's canvas onto the bounds, keeping its aspect ratio, centred. */
    private fun canvasMatrix(out: Matrix) {
        val b = bounds
        out.reset()
        if (videoItem.width <= 0f || videoItem.height <= 0f) return
        val s = minOf(b.width() / videoItem.width, b.height() / videoItem.height)
        out.setScale(s, s)
        out.postTranslate(b.left + (b.width() - videoItem.width * s) / 2, b.top + (b.height() - videoItem.height * s) / 2)
    }

    /** Runs [each] for every sprite shown in the current frame, with the matrix that places its layout box. */
    private inline fun visibleSprites(each: (SVGAVideoEntity.Sprite, SVGAVideoEntity.Frame, Matrix) -> Unit) {
        if (cleared) return
        val view = Matrix()
        canvasMatrix(view)
        for (sprite in videoItem.sprites) {
            val frame = sprite.frames.getOrNull(currentFrame) ?: continue
            if (frame.alpha <= 0f) continue
            matrix.set(frame.transform)
            matrix.postConcat(view)
            each(sprite, frame, matrix)
        }
    }

    override fun draw(canvas: Canvas) = visibleSprites { sprite, frame, m ->
        val bitmap = videoItem.images[sprite.imageKey] ?: return@visibleSprites
        paint.alpha = (frame.alpha * 255).toInt().coerceIn(0, 255)
        val save = canvas.save()
        canvas.concat(m)
        canvas.drawBitmap(bitmap, null, frame.layout, paint)
        canvas.restoreToCount(save)
    }

    /** The click-area key under (x, y) in the current frame, topmost sprite first. */
    internal fun clickKeyAt(x: Float, y: Float): String? {
        var hit: String? = null
        visibleSprites { sprite, frame, m ->
            if (sprite.imageKey in dynamicItem.clickKeys) {
                m.mapRect(rect, frame.layout)
                if (rect.contains(x, y)) hit = sprite.imageKey
            }
        }
        return hit
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT
}

class SVGAImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ImageView(context, attrs) {
    /** How many times startAnimation plays the animation; 0 plays it until cleared. */
    var loops = 0
    var callback: SVGACallback? = null
    private var animator: ValueAnimator? = null
    private var clickListener: SVGAClickAreaListener? = null
    private var pressedKey: String? = null

    fun setOnAnimKeyClickListener(clickListener: SVGAClickAreaListener) {
        this.clickListener = clickListener
    }

    fun setVideoItem(videoItem: SVGAVideoEntity?) {
        stop()
        setImageDrawable(videoItem?.let { SVGADrawable(it) })
    }

    fun startAnimation() {
        stop()
        val drawable = drawable as? SVGADrawable ?: return
        val frames = drawable.videoItem.frames
        if (frames <= 0) return
        drawable.cleared = false
        animator = ValueAnimator.ofInt(0, frames - 1).apply {
            duration = frames * 1000L / drawable.videoItem.fps
            interpolator = LinearInterpolator()
            repeatCount = if (loops <= 0) ValueAnimator.INFINITE else loops - 1
            addUpdateListener {
                val frame = it.animatedValue as Int
                drawable.currentFrame = frame
                callback?.onStep(frame, (frame + 1).toDouble() / frames)
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationRepeat(animation: Animator) {
                    callback?.onRepeat()
                }

                override fun onAnimationEnd(animation: Animator) {
                    drawable.cleared = true
                    callback?.onFinished()
                }
            })
            start()
        }
    }

    /** Stops without reporting and takes the animation off the screen. */
    fun clear() {
        stop()
        (drawable as? SVGADrawable)?.cleared = true
    }

    private fun stop() {
        animator?.removeAllListeners()
        animator?.removeAllUpdateListeners()
        animator?.cancel()
        animator = null
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val d = drawable as? SVGADrawable
        if (clickListener != null && d != null) when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                pressedKey = d.clickKeyAt(event.x, event.y)
                if (pressedKey != null) return true
            }
            MotionEvent.ACTION_UP -> {
                val key = pressedKey
                pressedKey = null
                if (key != null) {
                    if (d.clickKeyAt(event.x, event.y) == key) clickListener?.onClick(key)
                    return true
                }
            }
        }
        return super.onTouchEvent(event)
    }

    override fun onDetachedFromWindow() {
        stop()
        super.onDetachedFromWindow()
    }
}
