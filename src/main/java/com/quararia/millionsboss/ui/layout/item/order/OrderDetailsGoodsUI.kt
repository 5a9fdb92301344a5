/*
 * Builds one goods row with Anko and fills it from a Good model. createView must run before
 * setData, because createView assigns the lateinit views that setData writes to, and calling
 * setData first throws. setData sets the count, name, price text and image, then makes the row
 * open GoodsDetailActivity with the item's commodityId passed under the key "id".
 */
package com.quararia.millionsboss.ui.layout.item.order

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.RelativeLayout
import android.widget.TextView

import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.ui.activity.GoodsDetailActivity
import com.quararia.millionsboss.ui.model.Good
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.black
import com.quararia.millionsboss.utils.fillIntentArguments
import com.quararia.millionsboss.utils.load
import com.quararia.millionsboss.utils.stripPrice
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.utils.wDp
import com.quararia.millionsboss.utils.white

import czh.fast.lib.utils.changeAlpha

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.alignParentBottom
import org.jetbrains.anko.alignParentRight
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.textColor
import org.jetbrains.anko.verticalLayout

class OrderDetailsGoodsUI : AnkoComponent<Context> {

    private lateinit var tvNum: TextView
    private lateinit var tvTitle: TextView
    private lateinit var ivImg: SimpleDraweeView
    private lateinit var rl : RelativeLayout
    private lateinit var tvunitprice: TextView


    fun setData(data: Good){
        // The count gets an x prefix, so a goodsNum of 3 shows as "x3".
        tvNum.text = "x${data.goodsNum}"
        tvTitle.text = data.goodsName
        tvunitprice.text = data.goodsPrice.stripPrice()
        ivImg.load(data.goodsImg, 400, 400)
        // Open the goods detail page for this item
        rl.throttleClicks {
            val context = it.context
            val intent = Intent(context, GoodsDetailActivity::class.java)
            // The click lambda captures the data given to this setData call, so the detail page
            // opens for that item.
            fillIntentArguments(intent, arrayOf<Pair<String, Any?>>("id" to data.commodityId))
            context.startActivity(intent)
            // overridePendingTransition exists only on Activity, so the fade animation is skipped
            // when the view's context is some other Context.
            if(context is Activity){
                context.overridePendingTransition(R.anim.alpha_ac_in, R.anim.alpha_ac_out)
            }
        }
    }

    override fun createView(ui: AnkoContext<Context>) = with(ui) {
        verticalLayout {
            backgroundColor = white
            rl = relativeLayout {
                ivImg = ankoView({ SimpleDraweeView(it) }, 0) {
                    hierarchy.apply {
                        setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                        setPlaceholderImage(R.mipmap.pic_load)
                        setFailureImage(R.mipmap.pic_load)
                    }
                }.lparams{ leftMargin = 34.wDp ;width = 148.wDp ;height = width ; topMargin = 34.wDp }
                tvTitle = Text(28, maxLine = 2){
                    textColor = black.changeAlpha(0.48F)
                }.lparams { leftMargin = 208.wDp; topMargin = 48.wDp ; rightMargin = 176.wDp }
                tvunitprice = Text(28, "#000000", isBold = true)
                        .lparams { alignParentRight();rightMargin = 32.wDp; topMargin = 48.wDp }
                tvNum = Text(24){
                    textColor = black.changeAlpha(0.5F)
                }.lparams { rightMargin = 32.wDp; bottomMargin = 28.wDp ;alignParentRight(); alignParentBottom()}
            }.lparams(matchParent, 216.wDp)
        }
    }

}
