/*
 * An EditText that draws a clear icon at its right edge and empties itself when that icon is
 * tapped. A TextWatcher and a focus listener set showClose and call invalidate. onDraw then draws
 * the icon and computes mDestRect and mEventRect. onTouchEvent reads mEventRect on ACTION_UP, so
 * the tap area exists only after a draw with the icon shown. Outside code receives focus changes
 * through the nested OnFocusChangeListener, because the view keeps the platform focus listener for
 * itself.
 */
package com.quararia.millionsboss.widget

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.RectF
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.wProportion

class ClearEditText : AppCompatEditText {

    /**
     * 删除按钮的引用
     */
    private var mClearBitmap = BitmapFactory.decodeResource(resources, R.mipmap.input_delete)

    /**
     * 被点击的区域
     */
    var mEventRect: RectF? = null

    /**
     * 要展示的区域
     */
    var mDestRect: RectF? = null

    /**
     * The built-in focus listener calls this first, so outside code sees focus changes without
     * replacing that listener; addFocusChangeListener fills it from a lambda.
     */
    var onFocusChangeListener: OnFocusChangeListener? = null

    /**
     * 控制按钮的显示与隐藏
     */
    private var showClose = false

    private val mPaint = Paint()

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context,
            attrs, defStyleAttr) {
    }

    init {

        //对文本内容改变进行监听
        this.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // This runs on any text change, focused or not, so the icon can appear while
            // unfocused.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                //文本输入框里面有文本内容，就显示删除按钮，否则就隐藏
                showClose = s.isNotEmpty()
                invalidate()
            }

            override fun afterTextChanged(s: Editable) {

            }
        })

        // Replacing this listener through setOnFocusChangeListener elsewhere would stop both the
        // forwarding and the icon show/hide logic.
        this.setOnFocusChangeListener(View.OnFocusChangeListener { v, hasFocus ->
            onFocusChangeListener?.onChange(v, hasFocus)
            //当输入框失去焦点的时候，隐藏关闭按钮
            if (!hasFocus) {
                showClose = false
                invalidate()
            } else {
                //当输入框获取焦点的时候，并且有文本内容的时候，显示关闭按钮
                if (text.toString().isNotEmpty()) {
                    showClose = true
                    invalidate()
                }
            }
        })
    }

    fun setIcon(id: Int) {
        // The new bitmap is used from the next draw on; nothing is invalidated here.
        mClearBitmap = BitmapFactory.decodeResource(resources, id)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {

        when (event.action) {
            MotionEvent.ACTION_UP -> {
                mEventRect?.let {
                    // mEventRect keeps its last value after the icon hides, so showClose is
                    // checked too; setText("") triggers onTextChanged, which hides the icon.
                    if (showClose && it.contains(event.x, event.y)) {
                        this.setText("")
                    }
                }
            }
        }
        // The event always goes on to the base class, so normal EditText touch handling still runs
        // after a clear.
        return super.onTouchEvent(event)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        //加抗锯齿
        if (showClose) {
            canvas.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

            // Both rects are scaled by wProportion and centred vertically. The icon is 36×36 units
            // and ends 20 units from the right. The touch rect adds 10 units on every side, making
            // it 56×56 units ending 10 units from the right.
            mDestRect = RectF(width - 56 * wProportion, height / 2 - 18 * wProportion, width - 20 * wProportion, height / 2 + 18 * wProportion)

            mEventRect = RectF(width - 66 * wProportion, height / 2 - 28 * wProportion, width - 10 * wProportion, height / 2 + 28 * wProportion)

            canvas.drawBitmap(mClearBitmap, null, mDestRect, null)
        }
    }

    fun addFocusChangeListener(action: (View, Boolean) -> Unit) {
        this.onFocusChangeListener = object : OnFocusChangeListener {
            override fun onChange(v: View, hasFocus: Boolean) {
                action(v, hasFocus)
            }
        }
    }

    /**
     * This is separate from View.OnFocusChangeListener, which the view uses internally.
     */
    interface OnFocusChangeListener {
        fun onChange(v: View, hasFocus: Boolean)
    }
}
