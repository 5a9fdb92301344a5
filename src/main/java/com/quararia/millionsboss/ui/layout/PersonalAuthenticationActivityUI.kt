/*
 * Builds a scrolling form screen with Anko on a white vertical layout: a toolbar, then a red
 * notice line, four labelled input rows, a label with a square image preview, an IDCardView and a
 * centred submit button. The views the hosting activity needs are stored in properties assigned
 * inside createView, so the lateinit fields and the evs slots are only filled once createView has
 * run. Sizes come from multiplying design values by wProportion and truncating to Int.
 */
package com.quararia.millionsboss.ui.layout

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup

import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.ButtonView
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.load
import com.quararia.millionsboss.utils.maxLength
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.utils.white
import com.quararia.millionsboss.widget.AnkoToolBar
import com.quararia.millionsboss.widget.EditView
import com.quararia.millionsboss.widget.IDCardView
import com.quararia.millionsboss.widget.editView

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.scrollView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.verticalPadding
import org.jetbrains.anko.wrapContent

class PersonalAuthenticationActivityUI(): AnkoComponent<Activity> {
    lateinit var ivhandFaceImg: SimpleDraweeView
    lateinit var tvOK: ButtonView
    lateinit var idCard: IDCardView
    /**
     * Holds the four input rows in screen order, indices 0 to 3; each slot stays null until
     * createView assigns it.
     */
    var evs: Array<EditView?> = arrayOfNulls(4)

    /**
     * Each call builds new views and reassigns every property to the newest instances.
     */
    override fun createView(ui: AnkoContext<Activity>) = ui.verticalLayout {
        backgroundColor = white
        // The factory gives the toolbar a full-width, 48dp-high LayoutParams before it is added.
        ankoView({ AnkoToolBar(it).apply {
            layoutParams = ViewGroup.LayoutParams(matchParent, dip(48))
        } }, 0) {
            title = "\u4e2a\u4eba\u8ba4\u8bc1"
        }
        // A ScrollView accepts only one direct child, so all content sits in this single inner
        // vertical layout.
        scrollView {
            verticalLayout {

                Text(24, "#F20101", "\u586b\u5199\u7684\u59d3\u540d\u548c\u8eab\u4efd\u8bc1\u53f7\u5fc5\u987b\u4e0e\u8eab\u4efd\u8bc1\u7167\u7247\u4e0a\u4e00\u81f4") {
                    // With wProportion 0.5, 30 * 0.5 gives 15 px; toInt truncates, so 0.7 gives 21
                    // px rather than rounding.
                    leftPadding = (30 * wProportion).toInt()
                    verticalPadding = (40 * wProportion).toInt()
                }

                evs[0] = editView("\u59d3\u540d", "\u8bf7\u586b\u5199\u771f\u5b9e\u59d3\u540d") {
                    // et is nullable here, so the 15-character limit is applied only when that
                    // field exists.
                    et?.maxLength(15)
                }.lparams(matchParent, wrapContent)

                evs[1] = editView("\u8eab\u4efd\u8bc1", "\u8bf7\u586b\u5199\u672c\u4eba\u8eab\u4efd\u8bc1\u53f7\u7801") {

                }.lparams(matchParent, wrapContent)

                evs[2] = editView("\u6ce8\u518c\u624b\u673a\u53f7", "\u8bf7\u586b\u5199\u6ce8\u518c\u7684\u624b\u673a\u53f7\u7801") {
                    setInputTypeNumber()
                }.lparams(matchParent, wrapContent)

                evs[3] = editView("\u9a8c\u8bc1\u7801", "\u8bf7\u586b\u5199\u77ed\u4fe1\u9a8c\u8bc1\u7801", 2) {
                }.lparams(matchParent, wrapContent)

                Text(28, "#4C4C4C", "\u4e0a\u4f20\u624b\u6301\u8eab\u4efd\u8bc1\u7167\u7247").lparams {
                    leftMargin = (30 * wProportion).toInt()
                }

                ivhandFaceImg = ankoView({ SimpleDraweeView(it).apply {
                    hierarchy.apply {

                        // CENTER_CROP fills the square preview without distorting the image,
                        // cropping whatever overflows.
                        actualImageScaleType = ScalingUtils.ScaleType.CENTER_CROP
                        setPlaceholderImage(R.mipmap.pic_load)
                        // Placeholder and failure use the same drawable, so the preview looks the
                        // same while loading and after an error.
                        setFailureImage(R.mipmap.pic_load)
                    }
                } }, 0) {
                    load(R.mipmap.card)
                }.lparams((220 * wProportion).toInt(), (220 * wProportion).toInt()) {
                    topMargin = (12 * wProportion).toInt()
                    leftMargin = (30 * wProportion).toInt()
                    bottomMargin = (40 * wProportion).toInt()
                }

                idCard = ankoView({ IDCardView(it) }, 0) {

                }.lparams(matchParent, wrapContent)

                tvOK = ankoView({ ButtonView(it) }, 0) {
                    setText("\u63d0\u4ea4\u7533\u8bf7", 34)
                }.lparams((690 * wProportion).toInt(), (88 * wProportion).toInt()) {
                    gravity = Gravity.CENTER_HORIZONTAL
                    topMargin = (50 * wProportion).toInt()
                    bottomMargin = (50 * wProportion).toInt()
                }
            }
        }
    }
}
