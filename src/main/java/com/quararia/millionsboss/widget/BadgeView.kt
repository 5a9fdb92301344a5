/*
 * A FrameLayout that shows an icon centred in a square box, a round counter pinned to the box's
 * top-right corner, and a caption below it, all built with Anko's DSL. The init block builds these
 * views with the launcher icon, a 92-unit icon and the default caption. After that, the icon, num,
 * text and iconSize setters update the existing views in place. Create throws the views away and
 * rebuilds them from the stored icon, iconSize and text. All sizes are multiplied by wProportion
 * before they are turned into pixels.
 */
package com.quararia.millionsboss.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.setVisibleOrInVisible
import com.quararia.millionsboss.utils.wProportion
import czh.fast.lib.utils.invisible
import czh.fast.lib.utils.setShape
import org.jetbrains.anko.UI
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.view

class BadgeView :FrameLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )
    //图标
    private lateinit var iv:View
    var icon:Int = 0
        get() = field
        set(value) {
           // The setter needs iv to exist, which holds from init onward. The stored value is what
           // Create uses later, so an icon set before Create survives the rebuild.
           iv.setBackgroundResource(value)
           field = value
        }
    //数量
    private lateinit var tvNum:TextView
    var num:Int= 0
        get() = field
        set(value) {
            // A count of 3 shows "3". A count of 0 or -2 hides the counter, although its text is
            // still updated.
            tvNum.setVisibleOrInVisible(value > 0)
            tvNum.text = value.toString()
            field = value
        }
    //文案
    private lateinit var tv:TextView
    var text:String="系统消息"
        get() = field
        set(value) {
            tv.text = value
            field = value
        }

    //图标大小
    var iconSize:Int= 92
        get() = field
        set(value) {
            // With wProportion 1.5, the default 92 gives a 138 px square that stays centred. The
            // surrounding box stays 100 units whatever iconSize is.
            iv.layoutParams =RelativeLayout.LayoutParams((wProportion * value).toInt(),(wProportion * value).toInt()).apply{ addRule(RelativeLayout.CENTER_IN_PARENT)}
            field = value
        }

    // 以默认图标和文案构建布局
    init {
        // Property initializers store their values straight into the backing fields without
        // running the setters. For that reason the views are built here with the same defaults
        // written out by hand.
        addView(context.UI {
            verticalLayout{
                layoutParams = LinearLayout.LayoutParams(matchParent, matchParent)
                gravity = Gravity.CENTER
                relativeLayout{
                    iv = view{
                        backgroundResource = R.mipmap.ic_launcher
                    }.apply {
                        layoutParams = RelativeLayout.LayoutParams((wProportion * 92).toInt(),(wProportion * 92).toInt()).apply{
                            addRule(RelativeLayout.CENTER_IN_PARENT)
                        }
                    }
                    // The counter is a 30-unit square with a 15-unit corner radius, so it draws as
                    // a circle. It starts invisible and shows "0".
                    tvNum = Text(15, "#000000", "0") {
                        invisible()
                        gravity = Gravity.CENTER
                        setShape("#FCCA14", wProportion * 15)
                    }.apply {
                        layoutParams = RelativeLayout.LayoutParams((wProportion * 30).toInt(),(wProportion * 30).toInt()).apply{
                            addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                        }
                    }
                }.layoutParams = LinearLayout.LayoutParams((wProportion * 100).toInt(),(wProportion * 100).toInt())

                tv = Text(28, "#000000", "系统消息") {
                }.apply {
                    layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT)
                }
            }
        }.view)
    }

    // 按当前的图标、图标大小和文案重新构建布局
    fun Create(){
        // Clearing first stops the old and new layouts from stacking on top of each other in this
        // FrameLayout.
        removeAllViews()
        addView(context.UI {
            verticalLayout{
                layoutParams = LinearLayout.LayoutParams(matchParent, matchParent)
                gravity = Gravity.CENTER
                relativeLayout{
                    iv = view{
                        backgroundResource = icon
                    }.apply {
                        layoutParams = RelativeLayout.LayoutParams((wProportion * iconSize).toInt(),(wProportion * iconSize).toInt()).apply{
                            addRule(RelativeLayout.CENTER_IN_PARENT)
                        }
                    }
                    // The rebuilt counter is always hidden and shows "0", even when num is
                    // positive. Set num again after Create to show it.
                    tvNum = Text(15, "#000000", "0") {
                        invisible()
                        gravity = Gravity.CENTER
                        setShape("#FCCA14", wProportion * 15)
                    }.apply {
                        layoutParams = RelativeLayout.LayoutParams((wProportion * 30).toInt(),(wProportion * 30).toInt()).apply{
                            addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                        }
                    }
                }.layoutParams = LinearLayout.LayoutParams((wProportion * 100).toInt(),(wProportion * 100).toInt())

                // The caption takes the stored text, so a text set before Create carries over.
                tv = Text(28, "#000000", text) {
                }.apply {
                    layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT)
                }
            }
        }.view)
    }
}
