/*
 * Builds a certification form screen with Anko: a fixed toolbar above a scrolling vertical column
 * of labelled input rows, a square image view, an ID card widget and a submit button. createView
 * stores the input rows, image view, ID card view and button in fields so the code that holds this
 * component can read input and attach handlers afterwards. These fields are set only inside
 * createView, so reading the lateinit ones earlier throws.
 */
package com.quararia.millionsboss.ui.layout

import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.ButtonView
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.line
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
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.scrollView
import org.jetbrains.anko.verticalLayout

class EnterpriseCertificationActivityUI : AnkoComponent<Any> {

    lateinit var idCard: IDCardView
    lateinit var tvOK: ButtonView
    lateinit var ivBusinessLicenseImg: SimpleDraweeView
    /**
     * Six nullable slots filled by index, not screen order: slots 4 and 5 are the first two rows,
     * then 2 and 3, then 0 and 1; every slot stays null until createView runs.
     */
    var evs = arrayOfNulls<EditView>(6)


    override fun createView(ui: AnkoContext<Any>): View {
        return ui.verticalLayout {
            backgroundColor = white
            // The toolbar gets a fixed 48dp height, while every size inside the scroll view is
            // scaled by wProportion instead.
            ankoView({ AnkoToolBar(it).apply { layoutParams = ViewGroup.LayoutParams(matchParent, dip(48)) } }, 0) {
                title = "企业认证"
            }
            scrollView {
                verticalLayout {
                    // Scaled sizes are truncated by toInt; for example, with wProportion 0.5 this
                    // strip is 10 px high, and 0.75 gives 15 px.
                    line("#fafafa").lparams(matchParent, (20 * wProportion).toInt())
                    evs[4] = editView("企业名称", "请填写营业执照上的公司") {
                    }.lparams(matchParent) {
                        topMargin = (40 * wProportion).toInt()
                    }
                    evs[5] = editView("信用代码", "请填写统一社会信用代码") {
                    }.lparams(matchParent)
                    evs[2] = editView("注册手机号", "请填写注册的手机号码") {
                        // Only slot 2 switches its field to numeric input; the other rows keep the
                        // default input type.
                        setInputTypeNumber()
                    }.lparams(matchParent)
                    evs[3] = editView("验证码", "请填写短信验证码", 2) {
                    }.lparams(matchParent)
                    Text(28, "#4C4C4C", "上传企业营业执照").lparams {
                        leftMargin = (30 * wProportion).toInt()
                    }

                    // Placeholder and failure use the same image, so a failed load looks the same
                    // as one still in progress.
                    ivBusinessLicenseImg = ankoView({ SimpleDraweeView(it) }, 0) {
                        hierarchy.actualImageScaleType = ScalingUtils.ScaleType.CENTER_CROP
                        hierarchy.setPlaceholderImage(R.mipmap.pic_load)
                        hierarchy.setFailureImage(R.mipmap.pic_load)
                        load(R.mipmap.card)
                    }.lparams((220 * wProportion).toInt(), (220 * wProportion).toInt()) {
                        topMargin = (12 * wProportion).toInt()
                        leftMargin = (30 * wProportion).toInt()
                        bottomMargin = (40 * wProportion).toInt()
                    }
                    evs[0] = editView("法人姓名", "请填写法人真实姓名") {
                        // The length limit of 15 is applied only when the row's et is non-null;
                        // otherwise the block does nothing.
                        et?.run { maxLength(15) }
                    }.lparams(matchParent)
                    evs[1] = editView("法人身份证", "请填写法人身份证号码") {
                    }.lparams(matchParent)
                    idCard = ankoView({ IDCardView(it) }, 0) {
                    }.lparams(matchParent)
                    // Its width is 690 scaled units and CENTER_HORIZONTAL centres it within the
                    // column.
                    tvOK = ankoView({ ButtonView(it) }, 0) {
                        setText("提交申请", 34)

                    }.lparams(width = (690 * wProportion).toInt()
                            , height = (88 * wProportion).toInt()) {
                        gravity = Gravity.CENTER_HORIZONTAL
                        topMargin = (50 * wProportion).toInt()
                        bottomMargin = (50 * wProportion).toInt()
                    }
                }.lparams(width = matchParent, height = matchParent)
            }.lparams(width = matchParent, height = matchParent)
        }
    }
}
