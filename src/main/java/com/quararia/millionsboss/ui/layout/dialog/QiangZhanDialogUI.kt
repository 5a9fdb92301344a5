/*
 * Builds the view tree for a dialog: a white, full-width container with a header holding a title
 * label and a close label, a one-pixel divider, and a vertical RecyclerView below. createView
 * assigns rcv and tvClose, so it must run before either is read; otherwise lateinit throws. Every
 * size is a design unit multiplied by wProportion.
 */
package com.quararia.millionsboss.ui.layout.dialog

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.line
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.utils.white

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.alignParentRight
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.topPadding
import org.jetbrains.anko.verticalPadding
import org.jetbrains.anko.wrapContent

class QiangZhanDialogUI : AnkoComponent<Context> {
    /**
     * Set in createView; the caller supplies the adapter and items after inflation.
     */
    lateinit var rcv:RecyclerView
    lateinit var tvClose:TextView
    override fun createView(ui: AnkoContext<Context>): View = with(ui) {
        relativeLayout {
            lparams(matchParent, wrapContent)
            backgroundColor = white
            relativeLayout {
                Text(32, "#4D4D4D", "抢占商机"){
                    leftPadding = (wProportion*30).toInt()
                    topPadding = (wProportion*22).toInt()
                }
                // Kept in a field so the caller can attach a close handler; the padding on all
                // sides makes the tappable area larger than the text itself.
                tvClose = Text(32, "#4D4D4D", "关闭"){
                    horizontalPadding = (wProportion*30).toInt()
                    verticalPadding = (wProportion*22).toInt()
                }.lparams(wrapContent, wrapContent){
                    alignParentRight()
                }

                // The list below uses the same 88-unit top margin, so it starts at the divider's
                // offset rather than one pixel below it.
                line().lparams(matchParent, 1){
                    topMargin = (wProportion*88).toInt()
                }

                // Wrap-content height inside a wrap-content parent lets the dialog's height follow
                // the list's content.
                rcv = ankoView({ RecyclerView(it) }, 0) {
                    overScrollMode = View.OVER_SCROLL_NEVER
                    layoutManager = LinearLayoutManager(ctx)
                }.lparams(matchParent, wrapContent){
                    topMargin = (wProportion*88).toInt()
                }
            }

        }
    }
}
