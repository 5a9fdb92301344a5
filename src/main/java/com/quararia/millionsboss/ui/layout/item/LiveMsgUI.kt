/*
 * Builds a fixed-height white row with a square cover image on the left, a title text beside it
 * and a link-style text at the lower right. Every offset is a design value multiplied by
 * wProportion, and the offsets fit together. The image takes 30 + 92 = 122 units, so the title
 * starts at 152, leaving a 30-unit gap. The two texts are stored in tvs and the image in ivCover
 * for the caller to fill in after createView.
 */
package com.quararia.millionsboss.ui.layout.item

import android.content.Context
import android.widget.RelativeLayout
import android.widget.TextView
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.load
import com.quararia.millionsboss.utils.white
import com.quararia.millionsboss.utils.wProportion
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.centerVertically
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout

class LiveMsgUI : AnkoComponent<Context>{

    lateinit var ivCover :SimpleDraweeView
    /**
     * tvs[0] holds the title and tvs[1] the link. Both stay null until createView runs.
     */
    var tvs = arrayOfNulls<TextView>(2)

    override fun createView(ui: AnkoContext<Context>)= with(ui){
        relativeLayout {
            backgroundColor = white
            // The row is 192 units tall; the 92-unit image centred in it sits 50 units from the
            // top and bottom.
            layoutParams=RelativeLayout.LayoutParams(matchParent,(192 * wProportion).toInt())

            ivCover = ankoView({
                SimpleDraweeView(it).apply {
                    // The placeholder and failure images both use pic_load, so loading and error
                    // states look the same, and centre crop fills the square without distortion.
                    hierarchy.apply {
                        setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                        setPlaceholderImage(R.mipmap.pic_load)
                        setFailureImage(R.mipmap.pic_load)
                    }
                }
            }, theme = 0){
                // A default resource is loaded at build time, so the cover shows something before
                // the caller supplies its own image.
                load(R.mipmap.find_kaibo)
            }.lparams((92 * wProportion).toInt(),(92 * wProportion).toInt()){
                leftMargin = (30* wProportion).toInt()
                centerVertically()
            }

            // The title spans from the left offset to 30 units from the right edge and is limited
            // to two lines, so long titles do not reach the link below.
            tvs[0] = Text(28, "#353536", maxLine = 2).lparams(width = matchParent){
                leftMargin = (152* wProportion).toInt()
                rightMargin = (30* wProportion).toInt()
                topMargin = (42* wProportion).toInt()
            }

            // The link is pinned to the right edge at top 130. That keeps it below the title area
            // and inside the 192-unit row.
            tvs[1] = Text(24, "#409EFF", "查看详情").lparams(){
                addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                topMargin = (130* wProportion).toInt()
                rightMargin = (30* wProportion).toInt()
            }

        }
    }
}
