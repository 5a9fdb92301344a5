/*
 * A dialog built with Anko that shows a title, a RecyclerView of string options and a cancel
 * button. onCreate builds the views and assigns tvTitle and rcv, so setData and setTitle work only
 * after the dialog has been created, for example after show(). Tapping an option passes its
 * position and text to selectAction and then dismisses the dialog. With more than six items,
 * setData fixes the list height so that about six rows show and the rest scroll.
 */
package com.quararia.millionsboss.widget

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.bgHelper
import com.quararia.millionsboss.utils.white
import com.quararia.millionsboss.utils.wProportion

import czh.adapter.AnkoAdapter
import czh.adapter.holer.AnkoViewHolder
import czh.fast.lib.utils.gone

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContextImpl
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.verticalMargin
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.verticalLayout

class AlertPop(context: Context):AlertDialog(context){
    /**
     * Assigned in onCreate. Reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var rcv:RecyclerView
    private lateinit var tvTitle :TextView
    /**
     * Does nothing by default. Callers replace it to receive the tapped position and text.
     */
    var selectAction:(Int, String)->Unit = { i, s -> }
    val mAdapter: AnkoAdapter<String> by lazy {
        object : AnkoAdapter<String>(null) {
            override fun ankoLayout(viewType: Int): AnkoComponent<Context> {
                return TextUI()
            }

            override fun convert(holder: AnkoViewHolder, position: Int, item: String?) {
                val ui2 = holder.ui as TextUI
                ui2.tv.text = item
                ui2.tv.setOnClickListener {
                    // A null item is passed on as an empty string.
                    selectAction(position,item ?:"")
                    dismiss()
                }
            }
        }
    }

    fun setData(it:MutableList<String>){
        mAdapter.replaceData(it)
        // The cast holds because onCreate places rcv inside a verticalLayout.
        val layoutParams = rcv.layoutParams as LinearLayout.LayoutParams
       if(it.size > 6){
           // Six 88-unit rows plus 20 units. With wProportion 1.0 that is 88*6+20 = 548 px. Six or
           // fewer items keep the wrap-content height.
           layoutParams.height = wProportion.times(88).toInt() * 6 + (wProportion * 20).toInt()
       }
    }
    fun setTitle(title:String?){
        // Null or empty hides the title view rather than showing blank text.
        if(title.isNullOrEmpty()){
            tvTitle.gone()
        }else{
            tvTitle.text = title
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With false, Anko does not set the content itself. The setContentView call at the end
        // attaches ui.view to the dialog.
        val ui = AnkoContextImpl(context, context, false)
        ui.verticalLayout {
            layoutParams  = LinearLayout.LayoutParams(matchParent, matchParent)

            verticalLayout {
                bgHelper {
                    backgroundColor = white
                    setRadius(8f)
                }
                tvTitle= Text(24, "#666666","标题"){
                    bgHelper {
                        backgroundColor = white
                        setRadius(8f)
                    }
                    gravity = Gravity.CENTER
                }.lparams( matchParent, wProportion.times(80).toInt()){
                }
                // Theme 0 applies no extra theme.
                rcv = ankoView({ RecyclerView(it) }, 0) {
                    overScrollMode = View.OVER_SCROLL_NEVER
                    layoutManager= LinearLayoutManager(ui.ctx)
                    adapter = mAdapter
                }.lparams {
                    // -1 and -2 are match-parent and wrap-content. setData may later replace the
                    // height.
                    width = -1
                    height = -2
                }

            }.lparams(matchParent, wrapContent)
            Text(34, "#007AFF","取消",isBold = true){
                setOnClickListener { dismiss() }
                bgHelper {
                    backgroundColor = white
                    setRadius(8f)
                }
                //对齐方式
                gravity = Gravity.CENTER
            }.lparams(matchParent, (wProportion * 88).toInt()) {
                // Leaves a 20-unit gap above and below the cancel button, apart from the list
                // block.
                verticalMargin = (wProportion * 20).toInt()
            }
        }
        setContentView(ui.view)
    }
}
