/*
 * Builds a MagicIndicator tab strip and keeps it in step with a ViewPager or ViewPager2. Callers
 * get an instance from get(ctx), chain setters, call bind or bindVP2, then call create() for plain
 * text tabs from a string array or createSJ() for BrandItemUI tabs from BusinessLabel data.
 * Tapping a tab moves the indicator, jumps the bound pager without animation and passes the index
 * to the tab-click action. Each pager's scroll, selection and state events are forwarded to the
 * MagicIndicator, and selections also reach that action. The adapter reads the configured fields
 * when it builds title views and indicators, so data and styling must be set before the strip lays
 * itself out.
 */
package com.quararia.millionsboss.utils.vp

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.quararia.millionsboss.ui.layout.item.BrandItemUI
import com.quararia.millionsboss.ui.model.BusinessLabel
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.wProportion
import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.textColor
import org.jetbrains.anko.wrapContent

/**
 * Each setter stores one value and returns this so calls can be chained; nothing is applied to any
 * view until create() or createSJ() builds the navigator.
 */
class VP2Helper {
    /**
     * Multiplied by wProportion and truncated to Int before reaching WrapPagerIndicator, and only
     * when isUseShape is true.
     */
    private var ShapeHorizontalPadding: Int = 0
    private var ShapeVerticalPaddingPadding: Int = 0
    fun setShapeHorizontalPadding(padding: Int): VP2Helper {
        ShapeHorizontalPadding = padding
        return this
    }
    fun setShapeVerticalPadding(padding: Int): VP2Helper {
        ShapeVerticalPaddingPadding = padding
        return this
    }
    private var adjustMode: Boolean = false
    private var xOffset: Int = 0
    private var yOffset: Int = 0
    private var isUseShape: Boolean = false
    private var indicatorIsFill: Boolean = true
    /**
     * Raw pixel paddings, not scaled by wProportion; TitleViewHorizontalPadding goes on the inner
     * sides of tabs and TabHorizontalPadding on the outer edge of the first and last tab, and both
     * are also handed to WrapIndicator.
     */
    private var TitleViewHorizontalPadding = 10
    private var TabHorizontalPadding = 10


    fun setTitleViewHorizontalPadding(padding: Int): VP2Helper {
        TitleViewHorizontalPadding = padding
        return this
    }

    fun setTabHorizontalPadding(padding: Int): VP2Helper {
        TabHorizontalPadding = padding
        return this
    }

    fun setIndicatorIsFill(fill: Boolean): VP2Helper {
        indicatorIsFill = fill
        return this
    }

    fun setXOffset(xOffset: Int): VP2Helper {
        this.xOffset = xOffset
        return this
    }

    fun setYOffset(yOffset: Int): VP2Helper {
        this.yOffset = yOffset
        return this
    }

    /**
     * Copied to CommonNavigator.isAdjustMode in create() and createSJ(); with every title weight
     * set to 1f, adjust mode gives each tab an equal share of the width.
     */
    fun isAdjustMode(adjustMode: Boolean): VP2Helper {
        this.adjustMode = adjustMode
        return this
    }

    /**
     * Chooses the indicator built in create(): a filled WrapPagerIndicator when true, a
     * WrapIndicator line when false.
     */
    fun isUseShape(isUseShape: Boolean): VP2Helper {
        this.isUseShape = isUseShape
        return this
    }

    /**
     * Set only through get(ctx); constructing VP2Helper directly and then calling create() or
     * createSJ() throws UninitializedPropertyAccessException.
     */
    lateinit var mContext: Context

    companion object {
        fun get(ctx: Context): VP2Helper {
            val helper = VP2Helper()
            helper.mContext = ctx
            return helper
        }
    }

    private var vp: ViewPager? = null
    private var vp2: ViewPager2? = null
    private var mic: MagicIndicator? = null

    /**
     * Either pager may be stored, and both can be set on one helper, in which case a tab click
     * moves both; the later bind call decides which MagicIndicator is used.
     */
    fun bind(vp: ViewPager?, mic: MagicIndicator): VP2Helper {
        this.vp = vp
        this.mic = mic
        return this
    }

    fun bindVP2(vp2: ViewPager2?, mic: MagicIndicator): VP2Helper {
        this.vp2 = vp2
        this.mic = mic
        return this
    }

    private var indicatorColor = "#FF444A"
    /**
     * Parsed with Color.parseColor when the indicator is built, so a string it cannot parse throws
     * IllegalArgumentException at that point rather than here.
     */
    fun setIndicatorColor(indicatorColor: String): VP2Helper {
        this.indicatorColor = indicatorColor
        return this
    }

    /**
     * Already scaled by wProportion, unlike the text sizes, which are scaled only when they are
     * applied.
     */
    private var indicatorHeight: Float = 5 * wProportion
    fun setIndicatorHeight(indicatorHeight: Float): VP2Helper {
        this.indicatorHeight = indicatorHeight
        return this
    }

    private var indicatorRoundRadius: Float = 3 * wProportion
    fun setIndicatorRoundRadius(indicatorRoundRadius: Float): VP2Helper {
        this.indicatorRoundRadius = indicatorRoundRadius
        return this
    }

    /**
     * Unscaled size; it is multiplied by wProportion and applied in pixels, so if wProportion were
     * 1.5, the default 32 would give a 48 px selected title and the unselected 24 would give 36
     * px.
     */
    private var selectTextSize = 32
    fun setSelectTextSize(selectTextSize: Int): VP2Helper {
        this.selectTextSize = selectTextSize
        return this
    }

    private var unSelectTextSize = 24
    fun setUnSelectTextSize(unSelectTextSize: Int): VP2Helper {
        this.unSelectTextSize = unSelectTextSize
        return this
    }

    /**
     * Hex strings read with Color.parseColor each time a title is built, selected or deselected.
     */
    private var selectTextColor = "#222222"
    fun setSelectTextColor(selectTextColor: String): VP2Helper {
        this.selectTextColor = selectTextColor
        return this
    }

    private var unSelectTextColor = "#999999"
    fun setUnSelectTextColor(unSelectTextColor: String): VP2Helper {
        this.unSelectTextColor = unSelectTextColor
        return this
    }

    /**
     * Feeds create(): its size is the tab count and each element is a title, so it must be set
     * before the navigator asks for views; an empty array gives a strip with no tabs.
     */
    private var mVals = arrayOf<String>()
    fun setData(mVals: Array<String>): VP2Helper {
        this.mVals = mVals
        return this
    }

    /**
     * Feeds createSJ() only, which takes both its tab count and its names from this array.
     */
    private var mBusinessLabels: Array<BusinessLabel> = arrayOf()
    fun setData(value: Array<BusinessLabel>): VP2Helper {
        mBusinessLabels = value
        return this
    }

    /**
     * Receives the tab index on a click and the page position on each pager selection; the default
     * does nothing.
     */
    private var action: (Int) -> Unit = {}
    fun setOnTabClick(action: (Int) -> Unit): VP2Helper {
        this.action = action
        return this
    }

    /**
     * Each call builds a new navigator and registers another pager listener; nothing here removes
     * earlier listeners.
     */
    fun create() {
        // Used by the click handlers to move the indicator to the tapped index at once.
        val helper = FragmentContainerHelper(this.mic)
        val navigator = CommonNavigator(mContext)
        navigator.isAdjustMode = adjustMode
        navigator.adapter = object : CommonNavigatorAdapter() {

            /**标题设置*/
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                // Each tab is a CommonPagerTitleView holding one TextView that fills the tab's
                // height and wraps its text width.
                val simplePagerTitleView = CommonPagerTitleView(mContext)
                val mTitleContainContent =
                    TextView(mContext)
                val lp = FrameLayout.LayoutParams(
                    wrapContent,
                    matchParent
                )
                mTitleContainContent.layoutParams = lp
                mTitleContainContent.text = mVals[index]

                // Starts at the selected size with the unselected colour; onSelected and
                // onDeselected then set size, weight and colour together as selection changes.
                mTitleContainContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, wProportion * selectTextSize)
                mTitleContainContent.gravity = Gravity.CENTER
                mTitleContainContent.textColor = Color.parseColor(unSelectTextColor)

                /**根据位置确定TabPadding*/
                if (index == 0) {
                    // For three tabs with TabHorizontalPadding 30 and TitleViewHorizontalPadding
                    // 12: tab 0 gets left 30 and right 12, tab 1 gets 12 on both sides, tab 2 gets
                    // left 12 and right 30; a single tab takes only the first branch.
                    mTitleContainContent.leftPadding = TabHorizontalPadding
                    mTitleContainContent.rightPadding = TitleViewHorizontalPadding
                } else if (index == mVals.size - 1) {
                    mTitleContainContent.rightPadding = TabHorizontalPadding
                    mTitleContainContent.leftPadding = TitleViewHorizontalPadding
                } else {
                    mTitleContainContent.horizontalPadding = TitleViewHorizontalPadding
                }
                // Jumps the pager with smoothScroll false, so the tab and the page change together
                // instead of scrolling through pages in between.
                simplePagerTitleView.setOnClickListener { v: View ->
                    helper.handlePageSelected(index)
                    if (vp != null) {
                        vp?.setCurrentItem(index, false)
                    }
                    if (vp2 != null) {
                        vp2?.setCurrentItem(index, false)
                    }
                    action.invoke(index)
                }
                simplePagerTitleView.setContentView(mTitleContainContent)
                // Only selection and deselection change the look; onLeave and onEnter are empty,
                // so nothing changes gradually while a page is being dragged.
                simplePagerTitleView.setOnPagerTitleChangeListener(object :
                    CommonPagerTitleView.OnPagerTitleChangeListener {
                    override fun onSelected(index: Int, totalCount: Int) {
                        mTitleContainContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectTextSize * wProportion)
                        mTitleContainContent.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                        mTitleContainContent.textColor = Color.parseColor(selectTextColor)
                    }

                    override fun onDeselected(index: Int, totalCount: Int) {
                        mTitleContainContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, unSelectTextSize * wProportion)
                        mTitleContainContent.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                        mTitleContainContent.textColor = Color.parseColor(unSelectTextColor)
                    }

                    override fun onLeave(
                        index: Int,
                        totalCount: Int,
                        leavePercent: Float,
                        leftToRight: Boolean
                    ) {
                    }

                    override fun onEnter(
                        index: Int,
                        totalCount: Int,
                        enterPercent: Float,
                        leftToRight: Boolean
                    ) {
                    }
                })
                return simplePagerTitleView
            }

            // A weight of 1 for every index spreads tabs evenly when adjust mode is on.
            override fun getTitleWeight(context: Context?, index: Int): Float {
                return 1f
            }

            /**指示器样式设置*/
            override fun getIndicator(context: Context?): IPagerIndicator {
                // The pill keeps only the fill colour and the scaled paddings; height, radius and
                // offsets are not passed to it.
                if (isUseShape) {
                    val indicator = WrapPagerIndicator(context)
                    indicator.fillColor = Color.parseColor(indicatorColor)
                    // Example: ShapeHorizontalPadding 10 with wProportion 1.5 gives 15 px; 7 would
                    // give 10.5, truncated to 10.
                    indicator.setHorizontalPadding((ShapeHorizontalPadding * wProportion).toInt())
                    indicator.verticalPadding = (ShapeVerticalPaddingPadding * wProportion).toInt()
                    return indicator
                } else {
                    // The line indicator gets the same tab and title paddings as the TextViews,
                    // the height and radius from the setters and yOffset; its colour is the fixed
                    // value below rather than indicatorColor.
                    val indicator = WrapIndicator(context)
                    indicator.mode = 1
                    indicator.lineHeight = indicatorHeight
                    indicator.roundRadius = indicatorRoundRadius
                    indicator.yOffset = yOffset
                    indicator.tabHorizontalPadding = TabHorizontalPadding
                    indicator.titleViewHorizontalPadding = TitleViewHorizontalPadding
                    indicator.colors = Color.parseColor("#FA2138")
                    return indicator
                }
            }

            // Matches the indices passed to getTitleView, so mVals must not shrink while the
            // navigator still shows the old count.
            override fun getCount(): Int {
                return mVals.size
            }

        }
        // The navigator must be attached before pager events start, because the listeners below
        // forward them straight to mic.
        this.mic?.navigator = navigator
        // Passes ViewPager scroll progress to the indicator so it can follow a drag, and reports
        // each selected position to the action.
        vp?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                mic?.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                mic?.onPageSelected(position)
                action.invoke(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                mic?.onPageScrollStateChanged(state)
            }
        })
        // Mirrors the ViewPager listener for ViewPager2; only the pager that was bound gets a
        // callback.
        vp2?.registerOnPageChangeCallback(object :ViewPager2.OnPageChangeCallback(){
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                mic?.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                mic?.onPageSelected(position)
                action.invoke(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                mic?.onPageScrollStateChanged(state)
            }
        })
    }

    /**
     * Follows the same path as create() but with BusinessLabel data, BrandItemUI tab content and
     * no indicator.
     */
    fun createSJ() {
        val helper = FragmentContainerHelper(this.mic)
        val navigator = CommonNavigator(mContext)
        navigator.isAdjustMode = adjustMode
        navigator.adapter = object : CommonNavigatorAdapter() {

            /**标题设置*/
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = CommonPagerTitleView(mContext)
                val ui =
                    BrandItemUI()
                // A new BrandItemUI is built for each tab so every tab's listener changes its own
                // tvName.
                val root = ui.createView(AnkoContext.create(mContext))
                ui.tvName.text = mBusinessLabels[index].name
                // The name colour stays fixed here; selection changes only the size and weight.
                ui.tvName.textColor = getColor( "#333333")

                // Same click flow as in create(): move the indicator, jump the pager without
                // animation, then call the action.
                simplePagerTitleView.setOnClickListener { v: View? ->
                    helper.handlePageSelected(index)
                    if (vp != null) {
                        vp?.setCurrentItem(index, false)
                    }
                    if (vp2 != null) {
                        vp2?.setCurrentItem(index, false)
                    }
                    action.invoke(index)
                }
                simplePagerTitleView.setContentView(root)
                simplePagerTitleView.setOnPagerTitleChangeListener(object :
                    CommonPagerTitleView.OnPagerTitleChangeListener {
                    override fun onSelected(index: Int, totalCount: Int) {
                        ui.tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectTextSize * wProportion)
                        ui.tvName.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    }

                    override fun onDeselected(index: Int, totalCount: Int) {
                        ui.tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, unSelectTextSize * wProportion)
                        ui.tvName.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    }

                    override fun onLeave(
                        index: Int,
                        totalCount: Int,
                        leavePercent: Float,
                        leftToRight: Boolean
                    ) {
                    }

                    override fun onEnter(
                        index: Int,
                        totalCount: Int,
                        enterPercent: Float,
                        leftToRight: Boolean
                    ) {
                    }
                })
                return simplePagerTitleView
            }

            override fun getTitleWeight(context: Context?, index: Int): Float {
                return 1f
            }
            // Returning null leaves the strip without an indicator, so the selected tab shows only
            // in its text.
            override fun getIndicator(context: Context?): IPagerIndicator? {
                return null
            }

            // Counts BusinessLabel entries; mVals is not used in this mode.
            override fun getCount(): Int {
                return mBusinessLabels.size
            }
        }
        // Attached before the pager listeners so forwarded events reach the new navigator.
        this.mic?.navigator = navigator
        // Same forwarding as in create(): scroll and state go to mic, and selections also reach
        // the action.
        vp?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                mic?.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                mic?.onPageSelected(position)
                action.invoke(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                mic?.onPageScrollStateChanged(state)
            }
        })
        // Registered only when a ViewPager2 was bound, as in create().
        vp2?.registerOnPageChangeCallback(object :ViewPager2.OnPageChangeCallback(){
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                mic?.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                mic?.onPageSelected(position)
                action.invoke(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                mic?.onPageScrollStateChanged(state)
            }
        })
    }
}
