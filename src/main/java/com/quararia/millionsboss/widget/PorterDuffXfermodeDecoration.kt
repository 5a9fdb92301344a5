/*
 * Fades out the top 100 px of a RecyclerView. onDraw opens an offscreen layer before the items are
 * drawn, so the items render into that layer. onDrawOver then masks the layer with a vertical
 * alpha gradient and composites it back. The two callbacks must run as a pair in each frame, and
 * they share layerId and the paint.
 */
package com.quararia.millionsboss.widget

import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader

import androidx.recyclerview.widget.RecyclerView

import com.quararia.millionsboss.utils.getColor

class PorterDuffXfermodeDecoration: RecyclerView.ItemDecoration() {

    val mPaint = Paint()
    val xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    /**
     * The gradient runs from transparent at y=0 to opaque black at y=100. CLAMP keeps everything
     * below y=100 opaque.
     */
    val linearGradient = LinearGradient(
        0f, 0f, 0f, 100f,
        intArrayOf(0, "#000000".getColor()), null, Shader.TileMode.CLAMP)
    private var layerId = 0

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        // 开启离屏图层，列表内容绘制在该图层上，在onDrawOver中遮罩后恢复
        mPaint.shader = null
        mPaint.xfermode = null
        // saveLayer returns the save count to restore to later. It clears shader and xfermode
        // first so that the layer opens with a plain paint.
        layerId = c.saveLayer(0f, 0f, parent.width.toFloat(), parent.height.toFloat(), mPaint, Canvas.ALL_SAVE_FLAG)
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        // 用渐变和DST_IN让顶部区域渐隐
        if (layerId != 0) {
            // DST_IN multiplies the layer's pixels by the gradient's alpha. Items at y=0 become
            // invisible, and items fade in fully by y=100.
            mPaint.xfermode = xfermode
            mPaint.shader = linearGradient
            // 在顶部100px的矩形内绘制渐变遮罩
            c.drawRect(0f, 0f, parent.right.toFloat(), 100f, mPaint)
            // 画完之后不要忘记重置xfermode和shader，不然会影响到其他图形的绘制效果
            mPaint.xfermode = null
            mPaint.shader = null
            // Restoring to the saved count composites the masked layer back onto the screen
            // canvas.
            c.restoreToCount(layerId)
        }
    }
}
