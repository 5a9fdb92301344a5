/*
 * Builds a full-width, content-height vertical column for a paid-viewing prompt: a centered
 * message with the price in red, a confirm button, and a back text below it. Each view is stored
 * in a lateinit field as it is created, so callers can reach these views only after createView has
 * run.
 */
package com.quararia.millionsboss.ui.layout.dialog

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.quararia.millionsboss.utils.ButtonView
import com.quararia.millionsboss.utils.SpannableStringUtils
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.wProportion
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

class FuFeiDialogUI:AnkoComponent<Context>{
    /**
     * These three fields are assigned inside createView, and reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tv:TextView
    lateinit var tvOK:ButtonView
    lateinit var tvBack:TextView

    override fun createView(ui: AnkoContext<Context>) = with(ui) {
        verticalLayout {
            layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent)
            // The red color call comes right after the price segment is appended, and create()
            // turns the whole chain into the text.
            tv=Text(36,"#ffffff",init={
                gravity= Gravity.CENTER



                text=SpannableStringUtils.getBuilder("此直播间需要付费才能进行观看")
                        .append("\n")
                        .append("付费价格为")
                        .append("￥9.8").setForegroundColor(getColor(
                                "#FF0000")).append("元")
                        .create()

            }).lparams(width=wrapContent,height= wrapContent){
                gravity= Gravity.CENTER_HORIZONTAL
            }
            // Sizes multiply design units by wProportion and are truncated by toInt; for example,
            // with 0.5 this button becomes 270 by 44 pixels.
            tvOK=ankoView({ ButtonView(it) }, theme = 0) {
                setText("付费观看",34,1)
            }.lparams(width = (540f*wProportion).toInt(),height = (88* wProportion).toInt()){
                gravity= Gravity.CENTER_HORIZONTAL
                topMargin=(52* wProportion).toInt()
            }
            tvBack=Text(36,"#ffffff","返回上页").lparams (width=wrapContent,height= wrapContent){
                gravity= Gravity.CENTER_HORIZONTAL
                topMargin=(46* wProportion).toInt()
            }

        }
    }

}
