/*
 * Builds a full-screen vertical layout with a black background holding one image view that shows
 * the startgif drawable. The view is kept in gif, which is set only when createView runs.
 */
package com.quararia.millionsboss.ui.layout

import android.widget.ImageView
import android.widget.LinearLayout
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.getColor
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.imageView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.verticalLayout

class GifActivityUI:AnkoComponent<Any>{
    /**
     * Lateinit: reading it before createView has run throws UninitializedPropertyAccessException.
     */
    lateinit var gif:ImageView
    override fun createView(ui: AnkoContext<Any>)=with(ui){
         verticalLayout {
             backgroundColor= getColor("#000000")
             layoutParams=LinearLayout.LayoutParams(matchParent, matchParent)
             gif=imageView {
                 // CENTER_CROP keeps the aspect ratio and scales until both sides cover the
                 // screen, so the edges that overflow are cut off.
                 scaleType=ImageView.ScaleType.CENTER_CROP
                 imageResource=R.drawable.startgif
             }.lparams(width= matchParent,height= matchParent)
         }
    }
}
