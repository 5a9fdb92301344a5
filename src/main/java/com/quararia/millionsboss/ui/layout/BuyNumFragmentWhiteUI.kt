/*
 * Builds a bottom-sheet style layout with the Anko DSL. It has a header row with back and close
 * icons, then a rounded cover image beside a price and a faded second line. Below those come a
 * divider, a quantity label, a NumberFrameLayout counter and a pay button. The view fields are
 * assigned only while createView runs, so a host must call it before reading them. Dimensions go
 * through wProportion rather than raw pixels, except the one-pixel divider.
 */
package com.quararia.millionsboss.ui.layout

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.ButtonView
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.bgBottomDialog
import com.quararia.millionsboss.utils.horizontalLayout
import com.quararia.millionsboss.utils.transparentline
import com.quararia.millionsboss.utils.white24Text
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.widget.NumberFrameLayout
import com.quararia.millionsboss.widget.numberFrameLayout
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.alignParentRight
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.centerVertically
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.topPadding
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.verticalMargin
import org.jetbrains.anko.view
import org.jetbrains.anko.wrapContent

/**
 * Keeps references to the created views so the owner can fill in data and attach click listeners
 * after inflation.
 */
class BuyNumFragmentWhiteUI : AnkoComponent<Context> {

    lateinit var ivBack: View
    lateinit var ivCover : SimpleDraweeView
    lateinit var tvNum : TextView
    lateinit var tvkc : TextView
    lateinit var tvPrice: TextView
    lateinit var tvNumLayout : NumberFrameLayout
    lateinit var tvOK : ButtonView
    lateinit var ivClose : View

    /**
     * The result is the outer verticalLayout, because with(ui) returns its block's last
     * expression.
     */
    override fun createView(ui: AnkoContext<Context>) = with(ui) {
        verticalLayout {
            lparams(matchParent, wrapContent)
            this.bgBottomDialog()
            relativeLayout {
                ivBack = view{
                    backgroundResource = R.mipmap.gift_back
                }.lparams (50.wProportion , 50.wProportion ){
                    leftMargin = 42.wProportion
                    centerVertically()
                }
                // The close icon is right-aligned and the back icon left-aligned, both vertically
                // centered in the 88-unit header row.
                ivClose = view {
                    backgroundResource = R.mipmap.gif_close
                }.lparams (50.wProportion,50.wProportion) {
                    alignParentRight()
                    rightMargin = 30.wProportion
                    centerVertically()
                }
            }.lparams(matchParent,88.wProportion){

            }

            horizontalLayout{
                // The corner radius is computed before the cover is created so the apply block
                // below can capture it for RoundingParams.
                val coverRadius = wProportion * 10
                // Cover with center-crop scaling and loading placeholders; rounded corners are applied once it is added
                ivCover = ankoView({ ctx ->
                    SimpleDraweeView(ctx).apply {
                        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                        hierarchy.setPlaceholderImage(R.mipmap.pic_load)
                        hierarchy.setFailureImage(R.mipmap.pic_load)
                    }
                }, 0) {}.apply {
                    hierarchy.setPlaceholderImage(R.mipmap.pic_load)
                    hierarchy.setFailureImage(R.mipmap.pic_load)
                    // Rounding is set on the hierarchy after construction, so the cover's corners
                    // are clipped by a radius of coverRadius.
                    hierarchy.roundingParams = RoundingParams().apply { setCornersRadius(coverRadius) }
                }.lparams(180.wProportion,180.wProportion)

                verticalLayout {
                    gravity = Gravity.CENTER_VERTICAL
                    // "¥122" and "70" are only initial text shown until the owner writes real
                    // values through tvPrice and tvkc.
                    tvPrice = Text(36, "#FF2323", "¥122").lparams(wrapContent, wrapContent)
                    tvkc = Text(24, "#ffffff", "70") {
                        alpha = 0.5f
                    }.lparams(wrapContent, wrapContent) {
                        topMargin = 4.wProportion
                    }
                }.lparams(matchParent,180.wProportion){
                    leftMargin = 38.wProportion
                    rightMargin = 30.wProportion
                }
            }.lparams(matchParent,180.wProportion){
                leftMargin = 42.wProportion
                bottomMargin = 40.wProportion
            }
            // The height of 1 is raw pixels, not scaled by wProportion.
            transparentline().lparams(matchParent,1)
            // The label is not stored in a field, so its text stays fixed.
            white24Text("数量"){
                leftPadding = 42.wProportion
                topPadding = 24.wProportion
                bottomPadding = 20.wProportion
            }
            // The counter is created with no configuration here, so any limits or initial count
            // must be applied through tvNumLayout.
            tvNumLayout = numberFrameLayout{
            }.lparams(wrapContent, wrapContent){
                leftMargin = 42.wProportion
            }
            // The theme argument 0 applies no extra theme, and the button text is set at size 28.
            tvOK = ankoView({ ButtonView(it) }, 0) {
                setText("去付款", 28)
            }.lparams(690.wProportion, 76.wProportion) {
                // This gravity centers the 690-unit-wide button horizontally inside the vertical
                // parent.
                gravity = Gravity.CENTER_HORIZONTAL
                verticalMargin = 40.wProportion
            }
        }
    }
}
