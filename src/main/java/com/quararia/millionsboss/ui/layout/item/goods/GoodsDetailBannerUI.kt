/*
 * Shows a goods item's images in a BGABanner that fills a 750 by 748 design-pixel area. createView
 * must run first, because setData reads the lateinit mBanner and would throw before it is set.
 * setData turns the comma-separated imageDetail into one image view per entry and hands them to
 * the banner.
 */
package com.quararia.millionsboss.ui.layout.item.goods

import android.content.Context
import android.graphics.Color
import android.view.View
import cn.bingoogolapple.bgabanner.BGABanner
import cn.bingoogolapple.bgabanner.transformer.TransitionEffect
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.ui.model.GoodsDetails
import com.quararia.millionsboss.utils.load
import com.quararia.millionsboss.utils.wProportion
import czh.fast.lib.utils.changeAlpha
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

class GoodsDetailBannerUI : AnkoComponent<Context>{
    lateinit var mBanner: BGABanner
    fun setData(data: GoodsDetails) {
        // A null imageDetail skips everything and leaves the banner untouched; an empty string
        // still splits into one empty entry and so one image view.
        data.imageDetail?.split(",")
                ?.let { list ->
                    val listViews = ArrayList<View>()
                    list.forEach { imgUrl ->
                        listViews.add(AnkoContext.create(mBanner.context).apply {
                            ankoView({ SimpleDraweeView(it) }, theme = 0) {
                                hierarchy.apply {
                                    setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                                    setPlaceholderImage(R.mipmap.pic_load)
                                    setFailureImage(R.mipmap.pic_load)
                                }
                                // The 750 by 748 request matches the banner's own design size, and
                                // CENTER_CROP fills it.
                                load(imgUrl, 750, 748)
                            }
                        }.view)
                    }
                    mBanner.apply {
                        setPointDrawableResId(R.drawable.bga_banner_selector_point_hollow)
                        setData(listViews)
                        // Autoplay and page dots are on only with two or more images, so for
                        // "a.jpg" alone the single page stays still with no indicator.
                        setAutoPlayAble(listViews.size > 1)
                        setIndicatorVisibility(listViews.size > 1)
                        // The point container gets white with alpha changed to 0f.
                        setPointContainerBackgroundColor(Color.parseColor("#ffffff").changeAlpha(0f))
                        setPageChangeDuration(800)
                        setTransitionEffect(TransitionEffect.Alpha)
                        setAutoPlayInterval(5000)
                    }
                }
    }
    override fun createView(ui: AnkoContext<Context>) = with(ui) {
        verticalLayout {
            lparams(width = matchParent, height = wrapContent)
            mBanner = ankoView({ BGABanner(it, null) }, theme = 0) {
            }.lparams(width = (750 * wProportion).toInt(), height = (748 * wProportion).toInt())
        }
    }
}
