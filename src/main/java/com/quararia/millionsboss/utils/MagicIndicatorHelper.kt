/*
 * Builds a tab strip for a MagicIndicator and links it to a ViewPager. A caller gets an instance
 * from get, chains the setters and bind, then calls create. create wires a CommonNavigator whose
 * adapter reads the stored fields to build one title per mVals entry, plus either a shape or a
 * line indicator. Pager events are forwarded to the indicator, and page selection also invokes the
 * tab callback, so a tab click reaches that callback through the pager changing page.
 */
package com.quararia.millionsboss.utils

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.viewpager.widget.ViewPager
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator

class MagicIndicatorHelper {

    //标题左右间隔
    private var TitleViewHorizontalPadding: Int = 10

    //如果是使用椭圆样式
    private var ShapeHorizontalPadding: Int = 0
    //如果是使用椭圆样式 高度
    private var ShapeVerticalPaddingPadding: Int = 0
    //如果是使用椭圆样式
    private var indicatorIsFill: Boolean = true


    /**
     * Used only by the line indicator, and multiplied by wProportion in create.
     */
    private var xOffset = 0

    fun setTitleViewHorizontalPadding(Padding: Int): MagicIndicatorHelper {
        this.TitleViewHorizontalPadding = Padding
        return this
    }

    /**
     * Feeds the shape indicator padding, scaled by wProportion, and is also added unscaled to the
     * title view padding.
     */
    fun setShapeHorizontalPadding(Padding: Int): MagicIndicatorHelper {
        this.ShapeHorizontalPadding = Padding
        return this
    }

    fun setShapeVerticalPadding(Padding: Int): MagicIndicatorHelper {
        this.ShapeVerticalPaddingPadding = Padding
        return this
    }


    fun setIndicatorIsFill(IndicatorIsFill: Boolean): MagicIndicatorHelper {
        this.indicatorIsFill = IndicatorIsFill
        return this
    }


    fun setXOffset(xOffset: Int): MagicIndicatorHelper {
        this.xOffset = xOffset
        return this
    }

    /**
     * Passed to CommonNavigator.isAdjustMode; getTitleWeight gives every tab the same weight of 1.
     */
    private var adjustMode = false

    fun isAdjustMode(adjustMode: Boolean): MagicIndicatorHelper {
        this.adjustMode = adjustMode
        return this
    }

    /**
     * Chooses the indicator in getIndicator: true builds a WrapPagerIndicator filled with
     * indicatorColor, and false builds a LinePagerIndicator.
     */
    private var isUseShape = false

    fun isUseShape(isUseShape: Boolean): MagicIndicatorHelper {
        this.isUseShape = isUseShape
        return this
    }


    /**
     * Both stay null until bind; create reaches them only through safe calls, so without bind no
     * navigator is attached and no page listener is registered.
     */
    private var mic: MagicIndicator? = null
    private var vp: ViewPager? = null

    fun bind(vp: ViewPager, mic: MagicIndicator): MagicIndicatorHelper {
        this.vp = vp
        this.mic = mic
        return this
    }

    /**
     * Read through Color.parseColor, as the text color fields are, which throws
     * IllegalArgumentException for a string it cannot parse.
     */
    private var indicatorColor = "#FF444A"

    fun setIndicatorColor(indicatorColor: String): MagicIndicatorHelper {
        this.indicatorColor = indicatorColor
        return this
    }

    /**
     * The default is already scaled by wProportion, but a value from setIndicatorHeight is used as
     * given.
     */
    private var indicatorHeight = (5 * wProportion).toFloat()

    fun setIndicatorHeight(indicatorHeight: Float): MagicIndicatorHelper {
        this.indicatorHeight = indicatorHeight
        return this
    }


    private var selectTextSize = 30

    fun setSelectTextSize(selectTextSize: Int): MagicIndicatorHelper {
        this.selectTextSize = selectTextSize
        return this
    }

    private var unSelectTextSize = 30
    fun setUnSelectTextSize(textSize: Int): MagicIndicatorHelper {
        this.unSelectTextSize = textSize
        return this
    }

    private var selectTextColor = "#222222"

    fun setSelectTextColor(selectTextColor: String): MagicIndicatorHelper {
        this.selectTextColor = selectTextColor
        return this
    }

    private var unSelectTextColor = "#999999"
    fun setUnSelectTextColor(unSelectTextColor: String): MagicIndicatorHelper {
        this.unSelectTextColor = unSelectTextColor
        return this
    }

    private var textSize = 30
    fun setTextSize(textSize: Int): MagicIndicatorHelper {
        this.textSize = textSize
        return this
    }

    private var mContext: Context? = null

    companion object {
        /**
         * The only place mContext is set; a null context goes to CommonNavigator unchanged.
         */
        fun get(ctx: Context?): MagicIndicatorHelper {
            val m = MagicIndicatorHelper()
            m.mContext = ctx
            return m
        }
    }

    /**
     * Its size is the tab count, and the entry at index i is the title for tab i, which switches
     * the pager to page i.
     */
    private var mVals: Array<String> = arrayOf()


    fun setData(mVals: Array<String>): MagicIndicatorHelper {
        this.mVals = mVals
        return this
    }

    /**
     * Receives the index from onPageSelected, after a tab click and after a swipe alike; the
     * default does nothing.
     */
    private var action: (index: Int) -> Unit = {}
    fun setOnTabClick(action1: (index: Int) -> Unit): MagicIndicatorHelper {
        this.action = action1
        return this
    }


    /**
     * Call this after the setters and bind, since bind supplies the pager and indicator used here;
     * each call registers one more page change listener on the pager.
     */
    fun create() {

        val mCommonNavigator = CommonNavigator(mContext)
        mCommonNavigator.isAdjustMode = adjustMode
        mCommonNavigator.adapter = object : CommonNavigatorAdapter() {

            override fun getIndicator(context: Context): IPagerIndicator {
                if (isUseShape) {
                    val indicator = WrapPagerIndicator(context)
                    indicator.fillColor = Color.parseColor(indicatorColor)
                    indicator.setHorizontalPadding((ShapeHorizontalPadding * wProportion).toInt())
                    indicator.verticalPadding = (ShapeVerticalPaddingPadding * wProportion).toInt()
                    indicator.isFill =indicatorIsFill
                    return indicator

                } else {
                    val indicator = LinePagerIndicator(context)
                    indicator.mode = 1
                    // Offset and corner radius are scaled by wProportion; lineHeight is not, since
                    // indicatorHeight carries its own scaling.
                    indicator.xOffset = (xOffset * wProportion).toFloat()
                    indicator.lineHeight = indicatorHeight
                    indicator.roundRadius = 3 * wProportion.toFloat()
                    // the line color is fixed; indicatorColor only applies to the shape style
                    indicator.setColors(Color.parseColor("#FA2138"))
                    return indicator
                }

            }

            override fun getCount(): Int {
                return mVals.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                // The padding is the unscaled sum of the two padding fields; with the defaults, 10
                // + 0 gives 10.
                SimplePagerTitleView(
                        context,
                        TitleViewHorizontalPadding + ShapeHorizontalPadding
                ).apply {
                    selectedSize = selectTextSize
                    normalSize=unSelectTextSize
                    text = mVals[index]
                    normalColor = Color.parseColor(unSelectTextColor)
                    selectedColor = Color.parseColor(selectTextColor)
                    // The click only moves the pager; the resulting onPageSelected updates the
                    // indicator and invokes action.
                    setOnClickListener { view: View? -> vp?.currentItem = index }
                    isSelectedBold(true)
                    return this
                }
            }

            override fun getTitleWeight(context: Context, index: Int): Float {
                return 1f
            }
        }
        mic?.navigator = mCommonNavigator
        // Forwards each pager callback so the indicator follows swipes as well as clicks.
        vp?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(i: Int, v: Float, i1: Int) {
                mic?.onPageScrolled(i, v, i1)
            }

            override fun onPageSelected(position: Int) {
                mic?.onPageSelected(position)
                action.invoke(position)
            }

            override fun onPageScrollStateChanged(i: Int) {
                mic?.onPageScrollStateChanged(i)
            }
        })
    }

}
