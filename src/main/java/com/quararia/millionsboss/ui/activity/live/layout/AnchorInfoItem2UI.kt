/*
 * Builds an Anko view for an anchor's profile block: a name row, two more text rows, three count
 * columns with captions, a shop button, a fixed intro line, and section headers with empty-content
 * placeholders split by divider lines. createView must run before setData, because setData writes
 * into lateinit fields that only createView assigns; calling setData first throws
 * UninitializedPropertyAccessException. Every size is a design-unit number multiplied by
 * wProportion or hProportion and truncated to pixels.
 */
package com.quararia.millionsboss.ui.activity.live.layout

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.ui.activity.SomeoneShopActivity
import com.quararia.millionsboss.ui.model.Fans
import com.quararia.millionsboss.utils.ButtonView
import com.quararia.millionsboss.utils.fillIntentArguments
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.utils.setVisibleOrInVisible
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.horizontalLayout
import com.quararia.millionsboss.utils.line
import com.quararia.millionsboss.utils.centerInParent
import com.quararia.millionsboss.utils.rightDrawable
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.utils.hProportion
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.alignParentRight
import org.jetbrains.anko.centerVertically
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.horizontalMargin
import org.jetbrains.anko.margin
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

/**
 * The six lateinit fields are the only views setData can reach; every other view keeps the text
 * given in createView.
 */
class AnchorInfoItem2UI :AnkoComponent<Context>{
    lateinit var tvGuanzhu:TextView
    lateinit var tv1:TextView
    lateinit var tv2:TextView
    lateinit var tv3:TextView
    lateinit var bv:ButtonView
    lateinit var tvName:TextView
    /**
     * Column order on screen is tv1, tv2, tv3, so attentionNum fills the first column, friendNum
     * the second and fansNum the third.
     */
    fun setData(fans: Fans){
        tv3.text = fans.fansNum
        tv1.text = fans.attentionNum
        tv2.text = fans.friendNum
        tvName.text = fans.nickName
        // Comparing with true treats a null hasShop the same as false.
        bv.setVisibleOrInVisible(fans.hasShop==true)
        // Opens the anchor's shop page
        bv.throttleClicks {
            // Taking the context from the clicked view avoids holding a context in this component.
            val context = it.context
            val intent = Intent(context, SomeoneShopActivity::class.java)
            // The target activity receives the anchor's userId under the extra key "id".
            fillIntentArguments(intent, arrayOf("id" to fans.userId))
            context.startActivity(intent)
            (context as? Activity)?.overridePendingTransition(R.anim.alpha_ac_in, R.anim.alpha_ac_out)
        }
    }
    /**
     * Returns the root vertical layout and, while building it, assigns tvName, tv1, tv2, tv3 and
     * bv.
     */
    override fun createView(ui: AnkoContext<Context>): LinearLayout = with(ui){
        verticalLayout {
            layoutParams = LinearLayout.LayoutParams(matchParent,wrapContent)
            // With hProportion 0.5 the minimum height is 1624 × 0.5 = 812 pixels, so the block
            // stays at least that tall even when its rows need less.
            minimumHeight = (1624*hProportion).toInt()

            // Starts empty; only setData gives this row its text.
            tvName=Text(24, "#303133", "", false, true).lparams {
                horizontalMargin=(30*wProportion).toInt()
            }
            // Neither of the next two text views is stored in a field, so their empty text is
            // never changed by setData.
            Text(24, "#303133", "").lparams {
                horizontalMargin=(30*wProportion).toInt()
                topMargin = (8 * wProportion).toInt()
            }
            Text(24, "#606266", "") {
                gravity = Gravity.CENTER
            }.lparams {
                horizontalMargin=(30*wProportion).toInt()
                topMargin = (8 * wProportion).toInt()
            }
            horizontalLayout {
                gravity = Gravity.CENTER_VERTICAL
                verticalLayout {
                    // The sample counts here, such as "1567", show until setData replaces them.
                    tv1=Text(36, "#303133", "1567", false, true).lparams {

                    }
                    Text(24, "#303133", "关注").lparams {
                        topMargin = (10 * wProportion).toInt()
                    }
                }.lparams {
                    // Each count column is 170 units wide; only the first column has a 30-unit
                    // left margin, so the three columns span 30 + 3 × 170 = 540 units.
                    width = (170 * wProportion).toInt()
                    leftMargin = (30 * wProportion).toInt()
                }
                verticalLayout {
                    tv2=Text(36, "#303133", "30", false, true).lparams {

                    }
                    Text(24, "#303133", "好友").lparams {
                        topMargin = (10 * wProportion).toInt()
                    }
                }.lparams {
                    width = (170 * wProportion).toInt()
                }
                verticalLayout {
                    tv3=Text(36, "#303133", "26.2w", false, true).lparams {

                    }
                    Text(24, "#303133", "粉丝").lparams {
                        topMargin = (10 * wProportion).toInt()
                    }
                }.lparams {
                    width = (170 * wProportion).toInt()
                }
                // The button's container is declared last in the row and is 75 units tall, so the
                // row is at least that tall.
                relativeLayout {
                    bv=ankoView({ ButtonView(it) }, theme = 0) {
                        setText("进店逛逛", 24)
                    }.lparams(width = (160*wProportion).toInt(), height = (56*wProportion).toInt()){
                        // Right-aligned with a 30-unit right margin and centred vertically in the
                        // 75-unit-tall container.
                        alignParentRight()
                        rightMargin = (30 * wProportion).toInt()
                        centerVertically()
                    }
                }.lparams(width = matchParent, height = (75*wProportion).toInt())

            }.lparams (width= matchParent){
                topMargin = (30 * wProportion).toInt()
            }
            // This intro text is fixed and setData does not change it.
            Text(24, "#999999", "简介：红红火火恍恍惚惚红红火火恍恍惚惚红红火火恍恍惚惚红红火火恍恍惚惚红红火火。") {
            }.lparams {
                margin = (30 * wProportion).toInt()
            }
            // Thick 20-unit lines in "#fafafa" separate sections; the 2-unit lines further down
            // separate a header from its content.
            line("#fafafa").lparams(width= matchParent,height=(20 * wProportion).toInt())
            Text(28, "#303133", "TA的社交圈") {
                gravity = Gravity.CENTER_VERTICAL
                rightDrawable(R.mipmap.icon_next,14,22,20)
            }.lparams(width= matchParent,height=(88 * wProportion).toInt()) {
                horizontalMargin = (30 * wProportion).toInt()
            }
            line("#fafafa").lparams(width = matchParent,height = (20 * wProportion).toInt())
            Text(28, "#303133", "直播回放") {
                gravity = Gravity.CENTER_VERTICAL
            }.lparams(width= matchParent,height=(88 * wProportion).toInt()) {
                horizontalMargin = (30 * wProportion).toInt()
            }
            line().lparams(width = matchParent,height = (2 * wProportion).toInt())
            // A fixed 311-unit-tall placeholder; setData binds no content to it.
            Text(28, "#303133", "暂无内容") {
                centerInParent()
            }.lparams(width= matchParent,height=(311 * wProportion).toInt())
            line("#fafafa").lparams(width= matchParent,height=(20 * wProportion).toInt())
            Text(28, "#303133", "TA的动态") {
                gravity = Gravity.CENTER_VERTICAL
            }.lparams(width= matchParent,height=(88 * wProportion).toInt()) {
                horizontalMargin = (30 * wProportion).toInt()
            }
            line().lparams(width = matchParent,height = (2 * wProportion).toInt())
            Text(28, "#303133", "暂无内容") {
                centerInParent()
            }.lparams(width= matchParent,height=(311 * wProportion).toInt())
            // The block ends with a section separator, so whatever follows this view starts after
            // a gap.
            line("#fafafa").lparams(width = matchParent,height = (20 * wProportion).toInt())
        }
    }

}
