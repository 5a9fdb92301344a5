/*
 * Builds the add-goods form screen with the Anko DSL: a 48dp toolbar, then a scrollable column of
 * white label/value rows separated by inset dividers, then a save button pinned below the scroll
 * area. The editable and display widgets are kept in lateinit fields, so whoever inflates this
 * component can read or fill them once createView has run. The category, description and details
 * rows pass their clicks to methods on AddGoodsActivity. The cover row starts GoodsCoverActivity
 * for a result. Apart from the toolbar height, every size is multiplied by wProportion and
 * truncated to an Int, so rows keep their proportions across screen widths.
 */
package com.quararia.millionsboss.ui.layout

import android.app.Activity
import android.content.Intent
import android.text.InputType
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.quararia.millionsboss.R
import com.quararia.millionsboss.ui.activity.AddGoodsActivity
import com.quararia.millionsboss.ui.activity.GoodsCoverActivity
import com.quararia.millionsboss.utils.ButtonView
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.maxLength
import com.quararia.millionsboss.utils.pSize
import com.quararia.millionsboss.utils.rightDrawable
import com.quararia.millionsboss.utils.setOnlyDecimal
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.line
import com.quararia.millionsboss.widget.AnkoToolBar
import com.quararia.millionsboss.widget.CheckView

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.editText
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.margin
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.scrollView
import org.jetbrains.anko.singleLine
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout

/**
 * Typed as AnkoComponent<Any>, so the compiler does not check the owner type. The row click
 * handlers cast owner at click time, and the casts to AddGoodsActivity fail unless the owner is
 * that activity.
 */
class AddGoodsActivityUI: AnkoComponent<Any> {
    /**
     * Every lateinit field below is assigned only inside createView. Reading one before createView
     * has run throws UninitializedPropertyAccessException.
     */
    lateinit var etname: EditText
    lateinit var etprice: EditText
    lateinit var ettotal: EditText
    lateinit var etfreight: EditText
    /**
     * On/off control for the shelf-status row. It starts checked, and clicks flip it.
     */
    lateinit var cv: CheckView
    /**
     * The cover, type, description and details values are plain TextViews, not EditTexts, so the
     * user cannot type into them. They show their hint until some code sets their text.
     */
    lateinit var tvImages: TextView
    lateinit var tvSpms: TextView
    lateinit var tvspxq: TextView
    /**
     * Save button at the bottom of the screen. This layout attaches no click handler to it.
     */
    lateinit var tvOK: ButtonView
    lateinit var tvType: TextView

    /**
     * with(ui) makes the AnkoContext the receiver, which lets the click lambdas below reach owner.
     * The outer verticalLayout is the value returned as the root view.
     */
    override fun createView(ui: AnkoContext<Any>) = with(ui){
        verticalLayout {
            // Only the toolbar height uses dip(48) rather than wProportion, so it scales with
            // screen density instead of screen width.
            ankoView({ AnkoToolBar(it) }, 0){
                layoutParams = ViewGroup.LayoutParams(matchParent, dip(48))
                title = "添加商品"
            }
            // The scroll view holds all form rows. Its lparams (height 0, weight 1f) let it take
            // whatever height the toolbar and button leave, so the save button stays on screen
            // however long the form grows.
            scrollView{
                verticalLayout{
                    relativeLayout{
                        // Every row uses the same inset pattern. With wProportion = 1.5, for
                        // example, the padding is (1.5 * 30).toInt() = 45 px on each side and the
                        // row height is 132 px.
                        horizontalPadding = (wProportion * 30).toInt()
                        backgroundColor = getColor("#ffffff")
                        // The label sits at the left, vertically centred. The input on the right
                        // is aligned to the parent's right edge and is 420 scaled units wide, so
                        // long values are cut off with an ellipsis instead of overlapping the
                        // label.
                        Text(28, "#333333","商品名称", isRequired = true).lparams {
                            addRule(RelativeLayout.CENTER_VERTICAL)
                        }
                        etname=editText{
                            maxLines = 1
                            singleLine = true
                            ellipsize = TextUtils.TruncateAt.END
                            pSize(28)
                            // The goods name is limited to 36 characters by the maxLength helper.
                            maxLength(36)
                            gravity = Gravity.END
                            hint = "请填写商品名称"
                            // A null background removes the EditText's default underline and
                            // padding, so the field blends into the row's white background.
                            background = null
                        }.lparams(width = (wProportion * 420).toInt()){
                            addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                            addRule(RelativeLayout.CENTER_VERTICAL)
                        }
                    }.lparams(width = matchParent,height = (wProportion * 88).toInt())
                    // Assigning layoutParams directly replaces whatever params line() gave the
                    // divider. The result is a 2 px rule whose left margin matches the row
                    // padding, so it starts in line with the labels. The same divider follows
                    // every row except the last.
                    line().layoutParams = LinearLayout.LayoutParams(matchParent,2).apply {
                        leftMargin = (wProportion * 30).toInt()
                    }
                    relativeLayout{
                        // The whole row is the click target, not just the value text. Each click
                        // casts owner to AddGoodsActivity and calls getType().
                        throttleClicks {
                            (owner as AddGoodsActivity).getType()
                        }
                        horizontalPadding = (wProportion * 30).toInt()
                        backgroundColor = getColor("#ffffff")
                        Text(28, "#333333","商品类别").lparams {
                            addRule(RelativeLayout.CENTER_VERTICAL)
                        }
                        tvType=textView{
                            // rSize is passed as the last argument to rightDrawable, which puts
                            // the icon_next image on the right of the value text. The cover,
                            // description and details rows repeat the same setup.
                            val rSize = 10
                            rightDrawable(R.mipmap.icon_next,14,22,rSize)
                            maxLines = 1
                            singleLine = true
                            ellipsize = TextUtils.TruncateAt.END
                            pSize(28)
                            gravity = Gravity.END
                            hint = "请选择"
                            backgroundColor = getColor("#ffffff")
                        }.lparams(width = (wProportion * 420).toInt()){
                            addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                            addRule(RelativeLayout.CENTER_VERTICAL)
                        }
                    }.lparams(width = matchParent,height = (wProportion * 88).toInt())
                    line().layoutParams = LinearLayout.LayoutParams(matchParent,2).apply {
                        leftMargin = (wProportion * 30).toInt()
                    }
                    relativeLayout{
                        horizontalPadding = (wProportion * 30).toInt()
                        backgroundColor = getColor("#ffffff")
                        Text(28, "#333333","商品价格", isRequired = true).lparams {
                            addRule(RelativeLayout.CENTER_VERTICAL)
                        }
                        etprice=editText{
                            maxLines = 1
                            singleLine = true
                            ellipsize = TextUtils.TruncateAt.END
                            pSize(28)
                            // Price is restricted through setOnlyDecimal. Stock below uses a plain
                            // number input type instead.
                            setOnlyDecimal()
                            gravity = Gravity.END
                            hint = "请填写"
                            background = null
                        }.lparams(width = (wProportion * 420).toInt()){
                            addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                            addRule(RelativeLayout.CENTER_VERTICAL)
                        }
                    }.lparams(width = matchParent,height = (wProportion * 88).toInt())
                    line().layoutParams = LinearLayout.LayoutParams(matchParent,2).apply {
                        leftMargin = (wProportion * 30).toInt()
                    }
                    relativeLayout{
                        horizontalPadding = (wProportion * 30).toInt()
                        backgroundColor = getColor("#ffffff")
                        Text(28, "#333333","库存", isRequired = true).lparams {
                            addRule(RelativeLayout.CENTER_VERTICAL)
                        }
                        ettotal=editText{
                            maxLines = 1
                            singleLine = true
                            ellipsize = TextUtils.TruncateAt.END
                            pSize(28)
                            // TYPE_CLASS_NUMBER without the decimal or signed flags gives a
                            // digits-only keyboard, so stock is entered as a whole number.
                            inputType =  InputType.TYPE_CLASS_NUMBER
                            gravity = Gravity.END
                            hint = "请填写"
                            background = null
                        }.lparams(width = (wProportion * 420).toInt()){
                            addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                            addRule(RelativeLayout.CENTER_VERTICAL)
                        }
                    }.lparams(width = matchParent,height = (wProportion * 88).toInt())
                    line().layoutParams = LinearLayout.LayoutParams(matchParent,2).apply {
                        leftMargin = (wProportion * 30).toInt()
                    }
                    relativeLayout{
                        horizontalPadding = (wProportion * 30).toInt()
                        backgroundColor = getColor("#ffffff")
                        // Freight's label is built without isRequired = true. The category and
                        // details rows are built the same way, while the other rows pass it.
                        Text(28, "#333333","运费(元)").lparams {
                            addRule(RelativeLayout.CENTER_VERTICAL)
                        }
                        etfreight=editText{
                            maxLines = 1
                            singleLine = true
                            ellipsize = TextUtils.TruncateAt.END
                            pSize(28)
                            // Freight uses the same decimal-only input as price.
                            setOnlyDecimal()
                            gravity = Gravity.END
                            hint = "请填写"
                            background = null
                        }.lparams(width = (wProportion * 420).toInt()){
                            addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                            addRule(RelativeLayout.CENTER_VERTICAL)
                        }
                    }.lparams(width = matchParent,height = (wProportion * 88).toInt())
                    line().layoutParams = LinearLayout.LayoutParams(matchParent,2).apply {
                        leftMargin = (wProportion * 30).toInt()
                    }
                    relativeLayout{
                        horizontalPadding = (wProportion * 30).toInt()
                        backgroundColor = getColor("#ffffff")
                        Text(28, "#333333","上架状态", isRequired = true).lparams {
                            addRule(RelativeLayout.CENTER_VERTICAL)
                        }
                        // The toggle is sized by both width and height (102 by 62 scaled units)
                        // instead of only width, because it shows images rather than text.
                        cv=ankoView({ CheckView(it) }, 0){
                            // Two image resources are given to the CheckView, one for each state.
                            setImageResources(R.mipmap.ckon,R.mipmap.ckoff)
                            // Shelf status starts checked.
                            setChecked(true)
                            setOnClickListener {
                                // Each click calls toggle(), so repeated taps alternate between
                                // the two states.
                                toggle()
                            }
                        }.lparams(width = (wProportion * 102).toInt(),height = (wProportion * 62).toInt()){
                            addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                            addRule(RelativeLayout.CENTER_VERTICAL)
                        }
                    }.lparams(width = matchParent,height = (wProportion * 88).toInt())
                    line().layoutParams = LinearLayout.LayoutParams(matchParent,2).apply {
                        leftMargin = (wProportion * 30).toInt()
                    }
                    relativeLayout{
                        horizontalPadding = (wProportion * 30).toInt()
                        backgroundColor = getColor("#ffffff")
                        throttleClicks {
                            // This row casts owner only to Activity, not to AddGoodsActivity,
                            // because it needs nothing beyond startActivityForResult.
                            val activity = owner as Activity
                            // The cover picker is started with request code 500. Its result is
                            // delivered to the owning activity's onActivityResult under that code.
                            activity.startActivityForResult(Intent(activity,GoodsCoverActivity::class.java),500)
                        }
                        Text(28, "#333333","商品封面", isRequired = true).lparams {
                            addRule(RelativeLayout.CENTER_VERTICAL)
                        }
                        tvImages=textView{
                            val rSize = 10
                            rightDrawable(R.mipmap.icon_next,14,22,rSize)
                            maxLines = 1
                            singleLine = true
                            ellipsize = TextUtils.TruncateAt.END
                            pSize(28)
                            gravity = Gravity.END
                            hint = "请上传"
                            backgroundColor = getColor("#ffffff")
                        }.lparams(width = (wProportion * 420).toInt()){
                            addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                            addRule(RelativeLayout.CENTER_VERTICAL)
                        }
                    }.lparams(width = matchParent,height = (wProportion * 88).toInt())
                    line().layoutParams = LinearLayout.LayoutParams(matchParent,2).apply {
                        leftMargin = (wProportion * 30).toInt()
                    }
                    relativeLayout{
                        // The whole description row is clickable. It forwards to goSpms() on the
                        // owner cast as AddGoodsActivity.
                        throttleClicks {
                            (owner as AddGoodsActivity).goSpms()
                        }
                        horizontalPadding = (wProportion * 30).toInt()
                        backgroundColor = getColor("#ffffff")
                        Text(28, "#333333","商品描述", isRequired = true).lparams {
                            addRule(RelativeLayout.CENTER_VERTICAL)
                        }
                        tvSpms=textView{
                            val rSize = 10
                            rightDrawable(R.mipmap.icon_next,14,22,rSize)
                            maxLines = 1
                            singleLine = true
                            ellipsize = TextUtils.TruncateAt.END
                            pSize(28)
                            gravity = Gravity.END
                            hint = "请填写"
                            backgroundColor = getColor("#ffffff")
                        }.lparams(width = (wProportion * 420).toInt()){
                            addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                            addRule(RelativeLayout.CENTER_VERTICAL)
                        }
                    }.lparams(width = matchParent,height = (wProportion * 88).toInt())
                    line().layoutParams = LinearLayout.LayoutParams(matchParent,2).apply {
                        leftMargin = (wProportion * 30).toInt()
                    }
                    relativeLayout{
                        // The details row works like the description row but calls goSpxq()
                        // instead.
                        throttleClicks {
                            (owner as AddGoodsActivity).goSpxq()
                        }
                        horizontalPadding = (wProportion * 30).toInt()
                        backgroundColor = getColor("#ffffff")
                        Text(28, "#333333","商品详情").lparams {
                            addRule(RelativeLayout.CENTER_VERTICAL)
                        }
                        tvspxq=textView{
                            val rSize = 10
                            rightDrawable(R.mipmap.icon_next,14,22,rSize)
                            maxLines = 1
                            singleLine = true
                            ellipsize = TextUtils.TruncateAt.END
                            pSize(28)
                            gravity = Gravity.END
                            hint = "请填写"
                            backgroundColor = getColor("#ffffff")
                        }.lparams(width = (wProportion * 420).toInt()){
                            addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                            addRule(RelativeLayout.CENTER_VERTICAL)
                        }
                    }.lparams(width = matchParent,height = (wProportion * 88).toInt())
                }.lparams(width = matchParent,height = matchParent)
            }.lparams(width = matchParent,height = 0,weight = 1f)
            // The button sits outside the scroll view, so it is always visible. ButtonView gets
            // its caption through setText with a size argument of 34.
            tvOK=ankoView({ ButtonView(it) }, 0){
                setText("保存",34)
            }.lparams(width = (wProportion * 690).toInt(),height = (wProportion * 88).toInt()){
                // margin sets all four sides to 30 scaled units. The button's 690 units plus 30 on
                // each side make 750 units in total, the same overall span as a row's 30-unit
                // padding on each side around its content.
                margin = (wProportion * 30).toInt()
            }
        }
    }
}
