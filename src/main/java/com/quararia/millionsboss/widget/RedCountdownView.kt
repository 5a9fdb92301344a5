/*
 * Draws a circular countdown: a dark red disc, a blue wedge that sweeps clockwise from the top as
 * time passes, a gradient inner disc, and white centered text. setTime or setStopTime starts a
 * CountDownTimer that updates the remaining time and the label every second, then invalidates the
 * view. When the timer finishes, the label becomes "打开" and the view becomes clickable. endTime is
 * kept so that onAttachedToWindow can restart the timer for whatever time is left, and
 * onDetachedFromWindow cancels it.
 */
package com.quararia.millionsboss.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.View

import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.wProportion

import kotlin.math.abs

//倒计时或倒计时结束显示控件
class RedCountdownView : View {
    // 总的时间 5分钟
    var totalTime: Long = (5 * 60 * 1000).toLong()

    /**
     * Text size is 20 design units scaled by wProportion.
     */
    val p = Paint().apply {
        style = Paint.Style.FILL
        textSize = 20f * wProportion
    }

    private var downTimer: MyCountDownTimer? = null

    // 倒计时结束的时间点
    private var endTime: Long = 0

    // 剩余的时间
    private var remainingtime: Long = 0

    // 描述文字
    private var text = ""

    // 分
    private var minutes: Long = 0
    // 秒
    private var seconds: Long = 0

    var mDefaultWidth = 0
    var mDefaultHeight = 0

    companion object {
        const val COUNTDOWN = 0
        const val END = 1
    }

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * The spec sizes are taken as they are and cached for draw. The circle's radius comes from the
     * width alone.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width: Int//宽度
        val height: Int//高度
        val widthSpecSize = MeasureSpec.getSize(widthMeasureSpec)//宽的尺寸
        width = widthSpecSize
        val heightSpecSize = MeasureSpec.getSize(heightMeasureSpec)//高的尺寸
        height = heightSpecSize
        mDefaultHeight = height
        mDefaultWidth = width

        // 重设宽高
        setMeasuredDimension(width, height)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }


    override fun draw(canvas: Canvas?) {
        super.draw(canvas)
        //画出背景色
        p.shader = null
        p.color = "#9F0022".getColor()
        canvas?.drawCircle(mDefaultWidth / 2f, mDefaultHeight / 2f, mDefaultWidth / 2f, p)
        p.color = "#00BBFF".getColor()
        // 亮色的角度
        val angle = 360f - remainingtime * 360f / totalTime
        canvas?.drawArc(0f, 0f, mDefaultWidth.toFloat(), mDefaultHeight.toFloat(), -90f, angle, true, p)
        //渐变圆对象 输入坐标及颜色 开始结束的点
        val shader: Shader = LinearGradient(0f, 0f, mDefaultWidth.toFloat(), mDefaultHeight.toFloat(), "#FD1450".getColor(), "#FF4403".getColor(), Shader.TileMode.CLAMP)
        p.shader = shader
        // The inner disc's radius is 6 px smaller, so the wedge shows only as a ring around the
        // edge.
        canvas?.drawCircle(mDefaultWidth / 2f, mDefaultHeight / 2f, mDefaultWidth / 2f - 6, p)
        p.shader = null
        p.color = "#ffffff".getColor()
        // Moving the origin to the center lets drawCenterMultiText lay out lines around (0,0).
        canvas?.translate(mDefaultWidth / 2f, mDefaultHeight / 2f)
        //多行文字画出来
        if (text == "打开") {
            canvas?.drawCenterMultiText(arrayOf(text))
        } else {
            canvas?.drawCenterMultiText(arrayOf(text, "可抢"))
        }

    }

    /**
     * @param texts
     * 画多行文字
     */
    private fun Canvas.drawCenterMultiText(texts: Array<String>) {
        // 获取必要值
        val fontMetrics = p.fontMetrics
        val abFontMetrics = abs(fontMetrics.top)
        val ascentAbs = abs(fontMetrics.ascent)
        val bottomAbs = fontMetrics.descent
        val bottomBottomAbs = fontMetrics.bottom
        // 获取行数
        val lineCount = texts.size
        // 获取文字高度
        val lineHeight = abFontMetrics + bottomBottomAbs
        // 获取文字区块高度
        val lineCountHeight = lineCount * lineHeight
        // 获取中心项
        var baseLineY: Float
        val key = (lineCount - 1) / 2f
        // 遍历每一行
        for (index in texts.indices) {
            val lineWidth = p.measureText(texts[index])
            // 三种情况
            when {
                index < key -> {
                    // A line above center gets its baseline at the block's top edge, plus the
                    // preceding lines, plus the distance from top to baseline.
                    baseLineY = -(lineCountHeight / 2 - lineHeight * index - abFontMetrics)
                }
                index > key -> {
                    // A line below center is placed upward from the block's bottom edge, past the
                    // lines after it and the bottom metric.
                    baseLineY = lineCountHeight / 2 - lineHeight * (lineCount - index - 1) - bottomBottomAbs
                }
                else -> {
                    // The baseline is moved by half of (ascent minus descent), which centers the
                    // glyphs vertically on y=0.
                    baseLineY = (ascentAbs - bottomAbs) / 2
                }
            }
            // 绘制
            drawText(texts[index], -lineWidth / 2, baseLineY, p)
        }
    }

    inner class MyCountDownTimer(millisInFuture: Long, countDownIntervar: Long) : CountDownTimer(millisInFuture, countDownIntervar) {

        override fun onFinish() {
            // The view only accepts clicks once the countdown has ended.
            isClickable = true
            remainingtime = 0
            text = "打开"
            invalidate()
        }

        override fun onTick(millisUntilFinished: Long) {
            isClickable = false
            remainingtime = millisUntilFinished
            minutes = millisUntilFinished / 60000
            // Example: 125000 ms gives minutes 2 and seconds 5, which produces "2分5秒后". Below one
            // minute, the minute part is left out.
            seconds = (millisUntilFinished - minutes * 60000) / 1000
            text = "${if(minutes == 0L) "" else "$minutes" + "分"}${seconds}" + "秒后"
            invalidate()
        }
    }

    /**
     * 设置倒计时总时间，单位秒
     */
    fun setTime(totalTime: Long) {
        // 总的时间
        this.totalTime = totalTime * 1000
        // The argument is in seconds and is stored in ms. endTime lets a reattached view resume
        // the countdown from the real end time.
        endTime = System.currentTimeMillis() + this.totalTime
        // Cancelling first ensures the previous timer stops before the new one starts.
        downTimer?.cancel()
        downTimer = MyCountDownTimer(totalTime * 1000, 1000)
        downTimer?.start()
    }

    /**
     * 设置截止时间确定的倒计时
     */
    fun setStopTime(stopTime: Long) {
        // stopTime is in epoch seconds. totalTime becomes the ms left from now, so the wedge
        // starts empty.
        this.totalTime = stopTime * 1000 - System.currentTimeMillis()
        endTime = stopTime * 1000
        downTimer?.cancel()
        downTimer = MyCountDownTimer(totalTime, 1000)
        downTimer?.start()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The timer only restarts if one was started before. The duration is recomputed from
        // endTime, so time spent detached still counts.
        downTimer?.let {
            it.cancel()
            downTimer = MyCountDownTimer(endTime - System.currentTimeMillis(), 1000)
            downTimer?.start()
        }
    }

    override fun onDetachedFromWindow() {
        // Cancelling stops the ticks and invalidate calls while the view is off screen.
        downTimer?.cancel()
        super.onDetachedFromWindow()
    }
}
