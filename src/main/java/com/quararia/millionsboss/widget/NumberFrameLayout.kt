/*
 * Shows a horizontal row with a minus view, a number label and a plus view, and keeps the count
 * inside 1..max by turning the two views on or off. Each tap rewrites the label, then works out
 * the clickable state and alpha of both views again from the new count, then passes the count to
 * result. The label text is the only place the count is stored, and num parses it back.
 * setMaxValue changes the bound and refreshes both views.
 */
package com.quararia.millionsboss.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.centerInParent
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.horizontalLayout
import com.quararia.millionsboss.utils.wProportion

import czh.fast.lib.utils.changeAlpha

import org.jetbrains.anko.UI
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.horizontalMargin
import org.jetbrains.anko.view
import org.jetbrains.anko.wrapContent

/**
 * 选择器
 */
class NumberFrameLayout : FrameLayout {

    private lateinit var tv1:View
    private lateinit var tvNum: TextView
    private lateinit var tv2:View
    /**
     * Called with the new count after every minus or plus tap. It defaults to a no-op.
     */
    var result:(Int) ->Unit = {}
    /**
     * Upper bound used to enable the plus view. The end of init sets it to 999999.
     */
    var max = 0
    val num: Int
        get() {
            // A label that is empty or not numeric yields 0 instead of throwing.
            return try {
                tvNum.text.toString().toInt()
            }catch (e:Throwable){
                0
            }
        }

    constructor(context: Context):super(context)

    init {
        val layout = context.UI {
            horizontalLayout {
                // The row is 48 design units high, scaled to the screen by wProportion.
                layoutParams = LinearLayout.LayoutParams(wrapContent,(48*wProportion).toInt())
                gravity = Gravity.CENTER

                tv1 = view{
                    backgroundResource = R.mipmap.goodsjian
                }.lparams ((48 * wProportion).toInt(),(48 * wProportion).toInt()){
                }

                tvNum = Text(24, "#ffffff", "1") {
                    centerInParent()
                    backgroundColor = "#D8D8D8".getColor().changeAlpha(0.5f)
                }.lparams ((92 * wProportion).toInt(),(48 * wProportion).toInt()) {
                    horizontalMargin = (5 * wProportion).toInt()
                }

                tv2 = view{
                    backgroundResource = R.mipmap.goodsjia
                }.lparams ((48 * wProportion).toInt(),(48 * wProportion).toInt()){
                }
            }
        }
        addView(layout.view)
        // Android's setOnClickListener makes a view clickable, so the setClickable calls must come
        // after the listeners are registered.
        tv1.setOnClickListener {
            tvNum.text = (num - 1).toString()
            // Example: with max 3 and a new count of 3, the plus view is disabled. At a count of 1
            // the minus view is disabled, so taps alone keep the count between 1 and max.
            setClickable(tv2,max>num)
            setClickable(tv1,num>1)
            result(num)
        }
        tv2.setOnClickListener {
            tvNum.text = (num + 1).toString()
            setClickable(tv2,max>num)
            setClickable(tv1,num>1)
            result(num)
        }
        // The label starts at "1", so the minus view starts disabled.
        setClickable(tv1,num>1)
        result(1)
        //默认设置最大值
        max = 999999
    }

    fun setMaxValue(value:Int) {
        max = value
        // The current count is not clamped, so a count above the new max stays until the user taps
        // minus.
        setClickable(tv2,max>num)
        setClickable(tv1,num>1)
    }

    /**
     * A disabled view is dimmed to half alpha, and an enabled view is fully opaque.
     */
    fun setClickable(view: View, isClickable:Boolean){
        view.isClickable = isClickable
        view.alpha = if(isClickable) 1.0f else 0.5f
    }
}
