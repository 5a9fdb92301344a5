/*
 * Builds the shop settings screen as an Anko view tree: a white RelativeLayout holding a 48dp
 * toolbar, a one-pixel divider under it, a centred column with the logo upload area, its hints and
 * a rules link, and a submit button pinned to the bottom. The logo image view and the submit
 * button are kept in lateinit fields so the owning screen can load an image into the first and
 * attach a click handler to the second, which only works after createView has run.
 */
package com.quararia.millionsboss.ui.layout

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.drawee.generic.RoundingParams
import com.quararia.millionsboss.R
import com.quararia.millionsboss.ui.activity.shop.activity.ShopSetActivity
import com.quararia.millionsboss.ui.fragment.LogoRulesFragment
import com.quararia.millionsboss.utils.ButtonView
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.hProportion
import com.quararia.millionsboss.utils.line
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.utils.white
import com.quararia.millionsboss.widget.AnkoToolBar
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.view

/**
 * **类 描 述:**<p> 店铺设置
 */
class ShopSetActivityUI : AnkoComponent<Context> {
    /**
     * Set inside createView; reading this or tvOK before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var civ: SimpleDraweeView
    lateinit var tvOK: ButtonView

    override fun createView(ui: AnkoContext<Context>) = with(ui) {
        relativeLayout {
            backgroundColor = white
            //标题
            val titleBar = AnkoToolBar(context)
            titleBar.layoutParams = ViewGroup.LayoutParams(matchParent, dip(48))
            titleBar.title = "店铺设置"
            addView(titleBar)
            // The view returned by line() gets full width, 1 px height and a top margin of
            // dip(48), equal to the toolbar height, so it sits right under the toolbar.
            line().layoutParams = RelativeLayout.LayoutParams(-1, 1).apply { topMargin = dip(48) }
            verticalLayout {
                gravity = Gravity.CENTER
                //logo
                Text(28, "#3B3B3B", "店铺logo").layoutParams = LinearLayout.LayoutParams(-2, -2)
                // Square upload box, 210 × wProportion on each side with a top margin of 52 ×
                // hProportion; children draw in the order they are added, so the background and
                // the upload text lie under the image view added later.
                relativeLayout {
                    val vm = view { setBackgroundResource(R.mipmap.openshopshangchuan) }
                    vm.layoutParams = RelativeLayout.LayoutParams(-1, -1)
                    Text(24, "#ffffff", "点击上传").layoutParams = RelativeLayout.LayoutParams(-2, -2).apply {
                        addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                        addRule(RelativeLayout.CENTER_HORIZONTAL)
                        bottomMargin = (wProportion * 16).toInt()
                    }
                    // Fills the whole square, is rounded to a circle and centre-crops its image,
                    // so a loaded logo covers the background and the upload text.
                    civ = SimpleDraweeView(context)
                    with(civ.hierarchy) {
                        actualImageScaleType = ScalingUtils.ScaleType.CENTER_CROP
                    }
                    addView(civ)
                    with(civ.hierarchy) {
                        roundingParams = RoundingParams().apply { setRoundAsCircle(true) }
                    }
                    civ.layoutParams = RelativeLayout.LayoutParams(-1, -1)

                }.layoutParams = LinearLayout.LayoutParams((wProportion * 210).toInt(), (wProportion * 210).toInt()).apply { topMargin = (hProportion * 52).toInt() }
                Text(24, "#B1B1B1", "请上传1:1的店铺logo图，支持jpg、png、\njpeg图片，文件大小不超过5M").layoutParams = LinearLayout.LayoutParams(-2, -2).apply { topMargin = (hProportion * 18).toInt() }
                Text(28, "#007AFF", "logo上传规则") {
                    // owner is cast to ShopSetActivity only when the link is tapped, so under any
                    // other owner the tap throws ClassCastException.
                    throttleClicks(onNext = {
                        //跳到logo图规则
                        LogoRulesFragment().show((owner as ShopSetActivity).supportFragmentManager, "logo上传规则")
                    })
                }.layoutParams = LinearLayout.LayoutParams(-2, -2).apply { topMargin = (hProportion * 18).toInt() }
            }.layoutParams = RelativeLayout.LayoutParams(-2, -2).apply { addRule(RelativeLayout.CENTER_IN_PARENT) }
            tvOK = ButtonView(context).apply { setText("提交", 32) }
            addView(tvOK)
            // 690 × 76 scaled by wProportion, centred horizontally and 50 × wProportion above the
            // bottom edge.
            tvOK.layoutParams = RelativeLayout.LayoutParams((wProportion * 690).toInt(), (wProportion * 76).toInt()).apply { addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);addRule(RelativeLayout.CENTER_HORIZONTAL);bottomMargin = (wProportion * 50).toInt() }
        }
    }
}
