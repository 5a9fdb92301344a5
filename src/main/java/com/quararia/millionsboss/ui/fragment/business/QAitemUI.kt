/*
 * Builds one list item with Anko's view DSL: a header with a circular avatar and two text lines,
 * then title and body texts, a NineRecyclerView, and a bottom row of icons, a count and a
 * CheckView. createView creates every view and stores the ones callers fill later in the lateinit
 * fields. Every size and margin is a design value multiplied by wProportion, so the item scales as
 * a whole.
 */
package com.quararia.millionsboss.ui.fragment.business

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.*
import com.quararia.millionsboss.widget.*

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.centerVertically
import org.jetbrains.anko.horizontalMargin
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.view
import org.jetbrains.anko.wrapContent

/**
 * The lateinit fields are assigned only while createView runs, so reading any of them before that
 * throws UninitializedPropertyAccessException.
 */
class QAitemUI : AnkoComponent<Context> {
    lateinit var ivHead: SimpleDraweeView
    lateinit var tvName: TextView
    lateinit var tvSub: TextView
    lateinit var tvTitle: TextView
    lateinit var tvContent: TextView
    lateinit var nrcv: NineRecyclerView

    lateinit var tvNum: TextView
    lateinit var cvSouCang: CheckView
    lateinit var ivBj: View

    /**
     * with(ui) returns the last expression of its block, so createView returns the outer
     * verticalLayout, which holds all the other views.
     */
    override fun createView(ui: AnkoContext<Context>) = with(ui) {

        verticalLayout {
            backgroundColor = white
            layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent).apply {
                // The gap above each item is 20 scaled units; with wProportion = 0.5 that is
                // (20f*0.5).toInt() = 10 px.
                topMargin=(20f*wProportion).toInt()
            }
            // The header is 148 units tall, and the avatar takes 30 + 88 = 118 of them, which
            // leaves 30 units below it.
            relativeLayout {
                // round avatar
                ivHead = simpleDraweeView{
                    hierarchy.setPlaceholderImage(R.mipmap.pic_load)
                    hierarchy.setFailureImage(R.mipmap.pic_load)
                    hierarchy.roundingParams = RoundingParams().apply {
                        roundAsCircle = true
                    }
                }.lparams(width = (88f*wProportion).toInt(),height = (88f*wProportion).toInt()){
                    leftMargin=(30f*wProportion).toInt()
                    topMargin=(30f*wProportion).toInt()
                }

                // The left margin of 138 is the avatar's 30 margin plus its 88 width plus a 20
                // gap, so the name and subtitle line up just right of the avatar.
                tvName = Text(32, "#303133", "").lparams {
                    leftMargin=(138f*wProportion).toInt()
                    topMargin = (36f*wProportion).toInt()
                }
                tvSub = Text(24, "#999999", "").lparams {
                    leftMargin=(138f*wProportion).toInt()
                    topMargin = (80f*wProportion).toInt()
                }
            }.lparams(width = matchParent,height = (148f*wProportion).toInt())

            tvTitle = Text(24, "#303133", "", true) {
            }.lparams {
                topMargin=(10f*wProportion).toInt()
                horizontalMargin=(30f*wProportion).toInt()
            }
            tvContent = Text(24, "#999999", "") {
            }.lparams {
                topMargin=(10f*wProportion).toInt()
                horizontalMargin=(30f*wProportion).toInt()
            }
            // The grid is given a fixed scaled width of 690 and centered horizontally in the
            // vertical layout.
            nrcv = nineRecyclerView {
            }.lparams (width = (690f*wProportion).toInt(),height = wrapContent){
                topMargin=(10f*wProportion).toInt()
                gravity= Gravity.CENTER_HORIZONTAL
            }

            relativeLayout {
                // This comment icon has no field, so callers cannot reach it; only the count,
                // CheckView and edit icon are kept.
                view {
                    backgroundResource = R.mipmap.icon_wenda_pinglun
                }.lparams(width =(50*wProportion).toInt() ,height = (50*wProportion).toInt()){
                    leftMargin=(34*wProportion).toInt()
                    centerVertically()
                }
                tvNum = Text(24, "#303133", "0").lparams {
                    // The left margin of 94 puts the count 10 units past the icon, which ends at
                    // 34 + 50 = 84.
                    leftMargin = (94*wProportion).toInt()
                    centerVertically()
                }
                // The CheckView gets its two image resources from setImageResources.
                cvSouCang = CheckView {
                    setImageResources(R.mipmap.icon_wenda_soucang,R.mipmap.icon_wenda_soucang_nomal)
                }.lparams(width =(50*wProportion).toInt() ,height = (50*wProportion).toInt()){
                    leftMargin=(184*wProportion).toInt()
                    centerVertically()
                }
                ivBj = view {
                    backgroundResource = R.mipmap.icon_wenda_bianji
                }.lparams(width =(50*wProportion).toInt() ,height = (50*wProportion).toInt()){
                    leftMargin=(334*wProportion).toInt()
                    centerVertically()
                }
            }.lparams(width = matchParent,height =(86*wProportion).toInt())
        }
    }




}
