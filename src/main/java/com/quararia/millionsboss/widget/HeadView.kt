/*
 * Builds an avatar-and-name row, with a circular image followed by a text label laid out
 * horizontally in a child LinearLayout. The sized constructor creates both views and keeps them in
 * ivHead and tvName. setData then fills them from a URL and a name.
 */
package com.quararia.millionsboss.widget

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.simpleDraweeView
import com.quararia.millionsboss.utils.load
import com.quararia.millionsboss.utils.wProportion
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.AnkoContextImpl
import org.jetbrains.anko.linearLayout

class HeadView : FrameLayout {


    constructor(context: Context) : super(context)
    /**
     * w is scaled by wProportion into the side of a square image, so w = 40 gives (40 *
     * wProportion).toInt() px on each side.
     */
    constructor(context: Context, w: Int, textsize: Int, colorString: String = "#333333") : super(context) {
        // With setContentView false, the built row is only kept as ankoContext.view and is
        // attached by the addView call below.
        val ankoContext: AnkoContext<Context> = AnkoContextImpl(context, context, false)
        with(ankoContext) {
            linearLayout {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                simpleDraweeView {
                    hierarchy.setPlaceholderImage(R.mipmap.pic_load)
                    hierarchy.setFailureImage(R.mipmap.pic_load)
                    hierarchy.roundingParams = RoundingParams.asCircle()
                    layoutParams = LinearLayout.LayoutParams(
                        (w.toFloat() * wProportion).toInt(),
                        (w.toFloat() * wProportion).toInt()
                    )
                    ivHead = this
                }
                // This is the default caption until setData overwrites it, and a left margin of 10
                // * wProportion separates it from the image.
                tvName = Text(textsize, colorString, "用户昵称", true, true).apply {
                    val layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    layoutParams.leftMargin = (10 * wProportion).toInt()
                    this.layoutParams = layoutParams
                }
            }
        }
        addView(ankoContext.view)
    }

    /**
     * Both are assigned only by the sized constructor, so calling setData on a view made with the
     * one-argument constructor throws.
     */
    lateinit var ivHead: SimpleDraweeView
    lateinit var tvName: TextView
    fun setData(url: String, name: String?, id: String? = null, isNeedJump: Boolean = false) {
        // An empty url falls back to the local head resource, and a null name shows as empty text.
        if (url == "") {
            ivHead.load(R.mipmap.head)
        } else {
            ivHead.load(url, 200, 200)
        }
        tvName.text = name ?: ""
        if (isNeedJump) {
            // the click is consumed without any further action
            ivHead.setOnClickListener { }
        }
    }
}
