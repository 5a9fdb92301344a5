/*
 * Builds and fills one list row that shows a store header and up to four product thumbnails, laid
 * out with Anko. createView builds the view tree once and saves the icon, title, live badge,
 * button, header and thumbnail strip into the lateinit fields. setData then binds a HotPush to
 * those views, and it can be called again on the same instance to rebind it. Clicks on the header
 * or the button open SomeoneShopActivity with the store's userId, and a click on a thumbnail opens
 * GoodsDetailActivity with that item's commodityId. All sizes are design units multiplied by
 * wProportion.
 */
package com.quararia.millionsboss.ui.layout.item

import android.content.Context
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.ui.activity.GoodsDetailActivity
import com.quararia.millionsboss.ui.activity.SomeoneShopActivity
import com.quararia.millionsboss.ui.model.HotPush
import com.quararia.millionsboss.utils.ButtonView
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.buttonView
import com.quararia.millionsboss.utils.horizontalLayout
import com.quararia.millionsboss.utils.jump
import com.quararia.millionsboss.utils.line
import com.quararia.millionsboss.widget.LiveStatusView
import com.quararia.millionsboss.widget.liveStatusView
import com.quararia.millionsboss.utils.load
import com.quararia.millionsboss.utils.simpleDraweeView
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.utils.wProportion
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.alignParentRight
import org.jetbrains.anko.centerVertically
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.rightOf
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

class HotpushUI : AnkoComponent<Context> {

    lateinit var icon: SimpleDraweeView

    lateinit var tvTitle: TextView

    lateinit var titlereLayout: RelativeLayout

    lateinit var horizontal: LinearLayout

    lateinit var buttonView: ButtonView

    lateinit var liveStatus: LiveStatusView

    private var isLive: Boolean = false

    /**
     * Call this only after createView has run, because until then the lateinit view fields are
     * unassigned and reading them throws UninitializedPropertyAccessException.
     */
    fun setData(data : HotPush){

        tvTitle.text = data.name
        icon.load(data.logo)
        isLive = data.liveStatus
        // A reused row shows the badge of the store it now holds.
        liveStatus.setStatus(if (isLive) LiveStatusView.LIVE else 0)
        // The storeId is stored on the button view, while both click handlers below navigate with
        // userId.
        buttonView.tag = data.storeId
        buttonView.throttleClicks{
            it.context.jump<SomeoneShopActivity>(
                    "id" to data.userId
            )
        }
        // The whole header row also opens the shop, so a tap anywhere on it reaches the same page
        // as the button.
        titlereLayout.throttleClicks{
            it.context.jump<SomeoneShopActivity>(
                    "id" to data.userId
            )
        }


        // The thumbnails from the previous binding are cleared first, so a rebound row does not
        // keep adding images to the strip.
        horizontal.removeAllViews()
        // The return below is a non-local return out of setData, since forEachIndexed is inline,
        // so any code added after this loop is skipped once a fifth item is reached.
        data.commodityVos?.forEachIndexed { index, commodityVo ->

            // show at most four commodities
            if (index >= 4) return
            horizontal.simpleDraweeView(R.mipmap.pic_load) {
                layoutParams = LinearLayout.LayoutParams((156 * wProportion).toInt(), (156 * wProportion).toInt()).apply {
                    // The first thumbnail is inset by 30 units and each later one by 20, so four
                    // items take 30+20+20+20 margins plus 4×156 widths, which is 714 units.
                    leftMargin = ((if (index == 0) 30 else 20) * wProportion).toInt()
                }
                load(commodityVo.image)
                throttleClicks{
                    it.context.jump<GoodsDetailActivity>(
                            "id" to commodityVo.commodityId
                    )
                }
            }

        }
    }

    override fun createView(ui: AnkoContext<Context>) = with(ui) {
        verticalLayout {
            relativeLayout {
                simpleDraweeView(R.mipmap.pic_load) {
                    icon = this

                    // The 80-unit icon fills the full 80-unit height of the header row.
                    lparams(width = (80 * wProportion).toInt(), height = (80 * wProportion).toInt()){
                        centerVertically()
                        leftMargin = (30 * wProportion).toInt()
                    }
                }
                Text(32, "#000000", "小青的小店", false, false){
                    // The id lets the live badge sit directly to the right of the title through
                    // rightOf.
                    id = R.id.text
                }.lparams(width = wrapContent, height = wrapContent){
                    centerVertically()
                    leftMargin = (128 * wProportion).toInt()
                }.also { tvTitle = it }
                liveStatusView {
                    liveStatus = this
                    // isLive is still false while the tree is first built, so the badge state
                    // comes from setStatus in setData.
                    if (isLive){
                        setStatus(2)
                    }
                }.lparams(width = wrapContent, height = wrapContent){
                    centerVertically()
                    rightOf(R.id.text)
                    leftMargin = (6 * wProportion).toInt()
                }
                buttonView {
                    setText("进店逛逛", 28, 11)
                    buttonView = this
                }.lparams(width = (154 * wProportion).toInt(), height = (64 * wProportion).toInt()){
                    rightMargin = (42 * wProportion).toInt()
                    alignParentRight()
                    centerVertically()
                }
            }.lparams(width = matchParent, height = (80 * wProportion).toInt()){
                topMargin = (40 * wProportion).toInt()
            }.also { titlereLayout = it }
            horizontalLayout {
            }.lparams(width = matchParent, height = (156 * wProportion).toInt()){
                topMargin = (40 * wProportion).toInt()
                bottomMargin = (40 * wProportion).toInt()
            }.also { horizontal = it }

            // A 2-unit grey divider closes each row, below the 40-unit bottom margin of the strip.
            line("#E2E2E2")
                    .lparams(width = matchParent, height = (2 * wProportion).toInt()){
                    }
        }
    }

}
