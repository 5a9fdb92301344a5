/*
 * Builds a full-screen pager for previewing media, with a bar laid over it that holds a centred
 * page counter and a back icon. The pager and the counter are kept in the `vp` and `tvHint` fields
 * so the activity can fill and update them once `createView` has run. The back icon finishes the
 * owning activity.
 */
package com.quararia.millionsboss.ui.layout

import android.view.View
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.quararia.millionsboss.R
import com.quararia.millionsboss.ui.activity.PreviewVideoActivity
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.utils.Text

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.centerHorizontally
import org.jetbrains.anko.centerVertically
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.view
import org.jetbrains.anko.support.v4.viewPager

class PreviewVideoActivityUI : AnkoComponent<PreviewVideoActivity> {
    /**
     * Assigned only inside `createView`; reading it earlier throws
     * `UninitializedPropertyAccessException`.
     */
    lateinit var vp : ViewPager
    lateinit var tvHint : TextView
    override fun createView(ui: AnkoContext<PreviewVideoActivity>): View = with(ui){
        relativeLayout {
            vp = viewPager {
                id = R.id.iv_preview_catalog
                overScrollMode = View.OVER_SCROLL_NEVER
                // Shared-element transitions match views by this name, so the entering view needs
                // the same name, "share".
                transitionName = "share"
            }.lparams(matchParent, matchParent)

            // Declared after the pager in the same `RelativeLayout`, so this bar is drawn on top
            // of the pager.
            relativeLayout {
                // Starts with the fixed text "1/2"; it is kept in `tvHint` so the counter can be
                // changed later.
                tvHint = Text (textsize = 34,colorString = "#ffffff",content = "1/2"){
                }.lparams{
                    centerVertically()
                    centerHorizontally()
                }

                view{
                    // Tapping the icon closes the activity reached through the `AnkoContext`
                    // owner.
                    throttleClicks { owner.finish() }
                    backgroundResource = R.mipmap.icon_fh
                }.lparams((wProportion*48).toInt(),(wProportion*48).toInt()){
                    centerVertically()
                    leftMargin = (30.wProportion).toInt()
                }
            }.lparams(matchParent, 88.wProportion){
            }

        }
    }
}
