/*
 * Builds one row of a request list: a circular avatar, a name label and two outlined buttons
 * inside a RelativeLayout, with every size a multiple of wProportion. createView must run before
 * tv, tvOK or tvNo are read, because these lateinit fields are assigned only there and reading
 * them earlier throws UninitializedPropertyAccessException. No click handlers or text updates are
 * set here, so these fields are the only handles this class gives on those views.
 */
package com.quararia.millionsboss.ui.layout.pop

import android.content.Context
import android.view.Gravity
import android.widget.TextView
import com.facebook.drawee.generic.RoundingParams
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.bgHelper
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.load
import com.quararia.millionsboss.utils.simpleDraweeView
import com.quararia.millionsboss.utils.white
import com.quararia.millionsboss.utils.wProportion
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.alignParentRight
import org.jetbrains.anko.centerVertically
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout

class LianMaiItemUI : AnkoComponent<Context> {
    lateinit var tv: TextView
    lateinit var tvNo: TextView
    lateinit var tvOK: TextView
    override fun createView(ui: AnkoContext<Context>) = with(ui) {
        relativeLayout {
            // The row is 86 units tall, and each child below is centred vertically in it.
            lparams(matchParent, (wProportion * 86).toInt())

            // Circular avatar
            simpleDraweeView {
                load()
            }.apply {
                hierarchy.apply {
                    // The placeholder and the failure image are both pic_load, so a broken image
                    // looks the same as one that is still loading.
                    setPlaceholderImage(R.mipmap.pic_load)
                    setFailureImage(R.mipmap.pic_load)
                }
                val roundingParams: RoundingParams =
                    RoundingParams().apply { roundAsCircle = true }
                hierarchy.roundingParams = roundingParams
            }.lparams((wProportion * 60).toInt(), (wProportion * 60).toInt()) {
                leftMargin = (wProportion * 30).toInt()
                centerVertically()
            }
            tv = Text(28, "#303133", "昵称") {
            }.lparams(-2, -2) {
                // 112 is the 30-unit avatar margin plus the 60-unit avatar plus a 22-unit gap, so
                // the label starts just right of the avatar.
                leftMargin = (wProportion * 112).toInt()
                centerVertically()
            }

            tvOK = Text(20, "#D20102", "同意") {
                gravity = Gravity.CENTER
                bgHelper() {
                    solidColor = white
                    strokeColor = getColor("#D20102")
                    strokeWidth = 2
                    radius = wProportion * 20
                }
            }.lparams((wProportion * 104).toInt(), (wProportion * 40).toInt()) {
                // This offset is measured from the left edge, so the accept button spans 478 to
                // 582 units however wide the row is.
                leftMargin = (wProportion * 478).toInt()
                centerVertically()
            }

            tvNo = Text(20, "#C0C4CC", "拒绝") {
                gravity = Gravity.CENTER
                bgHelper() {
                    solidColor = white
                    strokeColor = getColor("#C0C4CC")
                    strokeWidth = 2
                    radius = wProportion * 20
                }
            }.lparams((wProportion * 104).toInt(), (wProportion * 40).toInt()) {
                // This button is anchored to the right edge, so its position follows the row's
                // actual width while tvOK's does not.
                alignParentRight()
                rightMargin = (wProportion * 30).toInt()
                centerVertically()
            }

        }
    }
}
