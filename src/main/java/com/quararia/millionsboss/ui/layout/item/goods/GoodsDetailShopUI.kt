/*
 * Builds a goods detail screen's shop section with Anko: a row with a round avatar, the shop name
 * and an entry button, then a divider, a heading and a horizontal list of recommended goods.
 * createView must run before setData, because setData writes into the lateinit views that
 * createView assigns. setData fills the row, makes the button open SomeoneShopActivity for the
 * shop owner, and installs an adapter whose rows open GoodsDetailActivity for the tapped item.
 * Every size is a design value times wProportion, truncated by toInt.
 */
package com.quararia.millionsboss.ui.layout.item.goods

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.ui.activity.GoodsDetailActivity
import com.quararia.millionsboss.ui.activity.SomeoneShopActivity
import com.quararia.millionsboss.ui.model.GoodsDetails
import com.quararia.millionsboss.ui.model.RecommendData
import com.quararia.millionsboss.utils.ButtonView
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.fillIntentArguments
import com.quararia.millionsboss.utils.line
import com.quararia.millionsboss.utils.load
import com.quararia.millionsboss.utils.stripPrice
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.utils.wProportion

import czh.adapter.AnkoAdapter
import czh.adapter.holer.AnkoViewHolder

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.alignParentRight
import org.jetbrains.anko.centerVertically
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.verticalPadding
import org.jetbrains.anko.wrapContent

class GoodsDetailShopUI : AnkoComponent<Context> {

    /**
     * Assigned only in createView; reading any of these lateinit views earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var ivCover: SimpleDraweeView
    lateinit var tvName: TextView
    lateinit var bv: ButtonView

    lateinit var rcv: RecyclerView

    /**
     * Each call installs a new adapter built from this data, so rows bound from an earlier call
     * are dropped.
     */
    fun setData(data: GoodsDetails) {
        ivCover.load(data.headImage, 200, 200)
        // A null shop name clears the default text set in createView rather than keeping it.
        tvName.text = data.shopName ?: ""
        bv.throttleClicks {
            val context = it.context
            val intent = Intent(context, SomeoneShopActivity::class.java)
            // The shop owner's userId travels under the "id" key.
            fillIntentArguments(intent, arrayOf("id" to data.userId))
            context.startActivity(intent)
            (context as? Activity)?.overridePendingTransition(R.anim.alpha_ac_in, R.anim.alpha_ac_out)
        }
        // The adapter shows data.recommendList directly, with no copy or filtering here.
        rcv.adapter = object : AnkoAdapter<RecommendData>(data.recommendList) {
            override fun ankoLayout(viewType: Int) = ShopGoodsItemUI()

            override fun convert(
                holder: AnkoViewHolder,
                position: Int,
                item: RecommendData?
            ) {
                // The cast holds because ankoLayout returns a ShopGoodsItemUI for every view type.
                with(holder.ui as ShopGoodsItemUI) {
                    holder.itemView.throttleClicks {
                        val context = it.context
                        val intent = Intent(context, GoodsDetailActivity::class.java)
                        // A null item still starts the activity, passing a null id.
                        fillIntentArguments(intent, arrayOf("id" to item?.id))
                        context.startActivity(intent)
                        (context as? Activity)?.overridePendingTransition(R.anim.alpha_ac_in, R.anim.alpha_ac_out)
                    }
                    // stripPrice is called on a nullable price, so it must accept null.
                    tvPrice.text = item?.price.stripPrice()
                    ivCover.load(item?.image, 300, 300)
                    tvTitle.text = item?.name
                }
            }
        }
    }

    override fun createView(ui: AnkoContext<Context>) = with(ui) {
        verticalLayout {
            relativeLayout {
                // The builder sets center-crop scaling and the pic_load placeholder and failure
                // images; the init block then rounds the view.
                ivCover = ankoView({
                    SimpleDraweeView(it).apply {
                        with(hierarchy) {
                            actualImageScaleType = ScalingUtils.ScaleType.CENTER_CROP
                            setPlaceholderImage(R.mipmap.pic_load)
                            setFailureImage(R.mipmap.pic_load)
                        }
                    }
                }, 0) {
                    with(hierarchy) {
                        setPlaceholderImage(R.mipmap.pic_load)
                        setFailureImage(R.mipmap.pic_load)
                    }
                    // Circle rounding turns the square 88 by 88 avatar into a round one.
                    hierarchy.roundingParams = RoundingParams().apply { setRoundAsCircle(true) }
                }.lparams(
                    (88 * wProportion).toInt(),
                    (88 * wProportion).toInt()
                ) {
                    leftMargin = (32 * wProportion).toInt()
                    centerVertically()
                }

                // The literal is default text that setData overwrites.
                tvName = Text(32, "#000000", "阿明的小店", isBold = true)
                    .lparams(wrapContent, wrapContent) {
                        // A 140 left margin clears the 32 avatar margin plus the 88 avatar width,
                        // 120 in total, leaving a gap of 20 before the name.
                        leftMargin = (140 * wProportion).toInt()
                        centerVertically()
                    }

                // The button is pinned to the right edge, 32 in from it, and vertically centred in
                // the 166-high row.
                bv = ankoView({ ButtonView(it) }, 0) {
                    setText("进店逛逛", 24)
                }.lparams((176 * wProportion).toInt(), (54 * wProportion).toInt()) {
                    alignParentRight()
                    rightMargin = (32 * wProportion).toInt()
                    centerVertically()
                }
            }.lparams(matchParent, (166 * wProportion).toInt())

            // A 1-pixel divider inset by 32 on the left, matching the avatar's margin.
            line().lparams(matchParent, 1) {
                leftMargin = (32 * wProportion).toInt()
            }
            Text(28, "#333333", "店铺推荐") {
                leftPadding = (32 * wProportion).toInt()
                verticalPadding = (40 * wProportion).toInt()
            }

            rcv = ankoView({ RecyclerView(it) }, 0) {
                // Turns off the over-scroll edge glow at the ends of the list.
                overScrollMode = View.OVER_SCROLL_NEVER
                // Only the left side is padded, so the first card starts 30 in, but later cards
                // can scroll under that padding.
                setPadding(
                    (30 * wProportion).toInt(),
                    0,
                    0,
                    0
                )
                // Horizontal, not reversed, inside a fixed 386-high box, so the cards scroll
                // sideways.
                layoutManager =
                    LinearLayoutManager(ui.ctx, RecyclerView.HORIZONTAL, false)
            }.lparams(matchParent, (386 * wProportion).toInt())
        }
    }
}
