// Stand-in for PhotoDraweeView (me.relex.photodraweeview), which Maven Central does not serve: the members this
// app calls. A Fresco SimpleDraweeView the user can zoom (pinch, double tap) and pan; a single tap on the photo
// reports where it hit, as fractions of the photo's width and height.
package me.relex.photodraweeview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.net.Uri
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView

interface OnPhotoTapListener {
    fun onPhotoTap(view: View?, x: Float, y: Float)
}

class PhotoDraweeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SimpleDraweeView(context, attrs) {
    private val zoom = Matrix()
    private var scale = 1f
    private var imageWidth = 0
    private var imageHeight = 0
    private var tapListener: OnPhotoTapListener? = null

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            zoomBy(detector.scaleFactor, detector.focusX, detector.focusY)
            return true
        }
    })

    private val gestures = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent) = true

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, dx: Float, dy: Float): Boolean {
            if (scale <= 1f) return false
            zoom.postTranslate(-dx, -dy)
            clamp()
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            // The library's double tap steps up through its medium (1.75) and maximum (3) scales
            // and then back to 1. This stub only toggles between 2 and 1.
            zoomBy(if (scale > 1f) 1f / scale else 2f, e.x, e.y)
            return true
        }

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            val r = photoRect()
            if (r.contains(e.x, e.y)) tapListener?.onPhotoTap(this@PhotoDraweeView, (e.x - r.left) / r.width(), (e.y - r.top) / r.height())
            return true
        }
    })

    fun setOnPhotoTapListener(listener: OnPhotoTapListener) {
        tapListener = listener
    }

    /**
     * The library's setPhotoUri also attaches a controller listener that calls update with the
     * final image's size. This stub attaches none, so until the caller calls update, a tap
     * anywhere in the view counts as a photo tap.
     */
    fun setPhotoUri(uri: Uri?) {
        zoom.reset()
        scale = 1f
        controller = Fresco.newDraweeControllerBuilder().setUri(uri).setOldController(controller).build()
    }

    /** Tells the view the loaded photo's size, so it knows where the photo sits; the zoom starts over. */
    fun update(imageInfoWidth: Int, imageInfoHeight: Int) {
        imageWidth = imageInfoWidth
        imageHeight = imageInfoHeight
        zoom.reset()
        scale = 1f
        invalidate()
    }

    /** Where the photo is drawn (fitted to the view, then zoomed), in view pixels. */
    private fun photoRect(): RectF {
        val r = RectF(0f, 0f, width.toFloat(), height.toFloat())
        if (imageWidth > 0 && imageHeight > 0 && width > 0 && height > 0) {
            val fit = minOf(width.toFloat() / imageWidth, height.toFloat() / imageHeight)
            val w = imageWidth * fit
            val h = imageHeight * fit
            r.set((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2)
        }
        zoom.mapRect(r)
        return r
    }

    private fun zoomBy(factor: Float, fx: Float, fy: Float) {
        val f = (scale * factor).coerceIn(1f, 3f) / scale
        scale *= f
        zoom.postScale(f, f, fx, fy)
        clamp()
    }

    /** Keeps the zoomed view covering the view: no gaps at the edges, centred back at scale 1. */
    private fun clamp() {
        val r = RectF(0f, 0f, width.toFloat(), height.toFloat())
        zoom.mapRect(r)
        val dx = if (r.left > 0) -r.left else if (r.right < width) width - r.right else 0f
        val dy = if (r.top > 0) -r.top else if (r.bottom < height) height - r.bottom else 0f
        zoom.postTranslate(dx, dy)
        invalidate()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        gestures.onTouchEvent(event)
        if (scale > 1f) parent?.requestDisallowInterceptTouchEvent(true)
        return true
    }

    override fun onDraw(canvas: Canvas) {
        val save = canvas.save()
        canvas.concat(zoom)
        super.onDraw(canvas)
        canvas.restoreToCount(save)
    }
}
