/*
 * Renders one search-result row for an anchor: a circular avatar on the left, then a column of
 * three small text labels. createView must run before setData, because setData writes to the
 * private lateinit views created there. setData takes a SearchAnchor, loads its head portrait into
 * the avatar through the load helper at 200 by 200, and fills the labels from its fields.
 */
package com.quararia.millionsboss.ui.layout.item

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.ui.model.SearchAnchor
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.horizontalLayout
import com.quararia.millionsboss.utils.load
import com.quararia.millionsboss.utils.wProportion
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.verticalLayout

class SearchAnchorUI : AnkoComponent<Context> {
    private lateinit var civ: SimpleDraweeView
    private lateinit var tvName: TextView
    private lateinit var tvFans: TextView
    private lateinit var tvID: TextView
    override fun createView(ui: AnkoContext<Context>): LinearLayout = with(ui) {
        horizontalLayout {
            // The row is full width with a fixed height of 152 units; CENTER_VERTICAL centres the
            // avatar and the text column in it.
            layoutParams = LinearLayout.LayoutParams(-1,(wProportion * 152).toInt())
            gravity = Gravity.CENTER_VERTICAL
            // ankoView adds the view made by this factory to the enclosing layout; 0 is passed as
            // the theme argument.
            civ = ankoView({ ctx ->
                SimpleDraweeView(ctx).apply {
                    hierarchy.apply {
                        // CENTER_CROP fills the square avatar bounds and crops the overflow, so
                        // non-square images are not stretched.
                        actualImageScaleType = ScalingUtils.ScaleType.CENTER_CROP
                        setPlaceholderImage(R.mipmap.pic_load)
                        setFailureImage(R.mipmap.pic_load)
                    }
                }
            }, 0) {}.apply {
                // circular avatar
                hierarchy.setPlaceholderImage(R.mipmap.pic_load)
                hierarchy.setFailureImage(R.mipmap.pic_load)
                // Circular rounding clips the 112-unit square into a round avatar, and it also
                // clips the placeholder and failure images shown while loading or after an error.
                hierarchy.roundingParams = RoundingParams().also {
                    it.setRoundAsCircle(true)
                }
                layoutParams = LinearLayout.LayoutParams((wProportion * 112).toInt(),(wProportion * 112).toInt()).also {
                    // The 40-unit left margin, the 112-unit avatar and the column's 16-unit margin
                    // place the text 168 units from the row's left edge.
                    it.leftMargin = (wProportion * 40).toInt()
                }
            }

            verticalLayout {
                tvName = Text(28,"#2A2A2A",isBold = true).apply {
                    layoutParams = LinearLayout.LayoutParams(-2,-2)
                }
                tvID = Text(24,"#B5B5B5").apply {
                    layoutParams = LinearLayout.LayoutParams(-2,-2)
                }
                tvFans = Text(24,"#B5B5B5").apply {
                    layoutParams = LinearLayout.LayoutParams(-2,-2)
                }
            }.apply {
                layoutParams = LinearLayout.LayoutParams(-2,-2).also {
                    it.leftMargin = (wProportion * 16).toInt()
                    it.rightMargin = (wProportion * 30).toInt()
                }
            }
        }
    }

    /**
     * SetTextI18n is suppressed because the labels are built with string templates rather than
     * string resources.
     */
    @SuppressLint("SetTextI18n")
    fun setData(data: SearchAnchor) {
        civ.load(data.headPortrait,200,200)
        tvName.text = data.name
        tvFans.text = "万商ID：${data.userKey}"
        tvID.text = "粉丝：${data.fansNum}"
    }
}
