/*
 * Builds Anko-style DSL helpers that add preconfigured views to a ViewManager: Fresco image views
 * with placeholders and rounding, wrappers for third-party widgets, styled TextViews, divider
 * lines and a horizontal LinearLayout. Most builders pass a constructor reference to ankoView
 * together with a setup block. That block applies the defaults first and then runs the caller's
 * init, so the caller can override any of them. The round and circle image builders are the
 * exception: they configure the hierarchy again after init, so their rounding and placeholders
 * take precedence over anything set in init.
 */
package com.quararia.millionsboss.utils

import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import cn.bingoogolapple.bgabanner.BGABanner

import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.king.view.flutteringlayout.FlutteringLayout
import com.quararia.millionsboss.R
import com.quararia.millionsboss.widget.AnkoToolBar
import com.quararia.millionsboss.widget.BannerLayout
import com.quararia.millionsboss.widget.LineView
import com.quararia.millionsboss.widget.MarqueeTextView
import com.quararia.millionsboss.widget.gridimageview.GridImageView
import com.opensource.svgaplayer.SVGAImageView
import com.youth.banner.Banner
import com.zhy.view.flowlayout.TagFlowLayout

import czh.fast.lib.utils.changeAlpha

import me.relex.photodraweeview.PhotoDraweeView
import me.ixrelia.library.PeriscopeLayout

import net.lucode.hackware.magicindicator.MagicIndicator

import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.textColor
import org.jetbrains.anko.view

import pl.droidsonroids.gif.GifImageView

/**
 * 分别设置四个圆角
 */
fun ViewManager.roundImageView(
    topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float,
    init: SimpleDraweeView.() -> Unit
):
        SimpleDraweeView {
    // The caller's init runs inside simpleDraweeView, after CENTER_CROP and the placeholders are
    // set but before the apply block below.
    return simpleDraweeView {
        this.init()
    }.apply {
        // Setting the placeholder and failure images again after init means an init that changes
        // them is overwritten.
        this.hierarchy.apply {
            setPlaceholderImage(R.mipmap.pic_load)
            setFailureImage(R.mipmap.pic_load)
        }
        val cornersProperties: RoundingParams = RoundingParams().also {
            it.setCornersRadii(
                topLeft,
                topRight,
                bottomRight,
                bottomLeft
            )
        }
        // The RoundingParams are assigned last, so any rounding the caller set in init is replaced
        // by these four radii.
        this.hierarchy.roundingParams = cornersProperties
    }
}

/**
 * 全圆角
 */
fun ViewManager.roundImageView(
    corners: Float,
    init: SimpleDraweeView.() -> Unit
): SimpleDraweeView {
    return simpleDraweeView {
        this.init()
    }.apply {
        this.hierarchy.apply {
            setPlaceholderImage(R.mipmap.pic_load)
            setFailureImage(R.mipmap.pic_load)
        }
        val cornersProperties: RoundingParams = RoundingParams().also {
            // A single radius is applied to all four corners; for example, 8f gives every corner
            // an 8-unit radius.
            it.setCornersRadius(corners)
        }
        this.hierarchy.roundingParams = cornersProperties
    }
}

/**
 * 默认图片样式
 */
inline fun ViewManager.simpleDraweeView(theme: Int = 0, init: SimpleDraweeView.() -> Unit) =
    ankoView(::SimpleDraweeView, theme) {
        // Defaults go on the hierarchy before init, so the caller can change the scale type or the
        // placeholders afterwards.
        this.hierarchy.apply {
            setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
            setPlaceholderImage(R.mipmap.pic_load)
            setFailureImage(R.mipmap.pic_load)
        }
        this.init()
    }

/**
 * This is the no-init variant; it applies the same hierarchy defaults through ankoNoInitView.
 */
inline fun ViewManager.simpleDraweeView(theme: Int = 0) =
    ankoNoInitView(::SimpleDraweeView, theme) {
        this.hierarchy.apply {
            setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
            setPlaceholderImage(R.mipmap.pic_load)
            setFailureImage(R.mipmap.pic_load)
        }
    }


/**
 * Only the scale type is set here, so views built this way get no placeholder or failure image.
 */
inline fun ViewManager.simpleDraweeViewNo(theme: Int = 0, init: SimpleDraweeView.() -> Unit) =
    ankoView(::SimpleDraweeView, theme) {
        this.hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
        this.init()
    }

/**
 * 默认图片样式
 */
inline fun ViewManager.photoDraweeView(theme: Int = 0, init: PhotoDraweeView.() -> Unit) =
    ankoView(::PhotoDraweeView, theme) {
        this.hierarchy.apply {
            // FIT_CENTER keeps the whole image visible inside the view instead of cropping it the
            // way CENTER_CROP does.
            setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
            setPlaceholderImage(R.mipmap.pic_load)
            setFailureImage(R.mipmap.pic_load)
        }
        this.init()
    }

/**
 * 圆形头像
 */
fun ViewManager.circleImageView(init: SimpleDraweeView.() -> Unit): SimpleDraweeView {
    return simpleDraweeView {
        this.init()
    }.apply {
        this.hierarchy.apply {
            setPlaceholderImage(R.mipmap.pic_load)
            setFailureImage(R.mipmap.pic_load)
        }
        val cornersProperties: RoundingParams = RoundingParams().also {
            // setRoundAsCircle replaces any corner radii with a circular mask; it is applied after
            // init, so the view stays circular.
            it.setRoundAsCircle(true)
        }
        this.hierarchy.roundingParams = cornersProperties
    }
}

/**
 * 圆形头像 没有默认占位图
 */
fun ViewManager.circleImageViewNoPlaceholder(init: SimpleDraweeView.() -> Unit): SimpleDraweeView {
    // Builds on simpleDraweeViewNo, so only the circle mask and CENTER_CROP are applied, with no
    // placeholder or failure image.
    return simpleDraweeViewNo {
        this.init()
    }.apply {
        val cornersProperties: RoundingParams = RoundingParams().also {
            it.setRoundAsCircle(true)
        }
        this.hierarchy.roundingParams = cornersProperties
    }
}

fun ViewManager.bgView(id: Int, init: View.() -> Unit): View {
    return view {
        // The id is a drawable or color resource set as the background before init, so init can
        // replace it.
        backgroundResource = id
        this.init()
    }
}

fun ViewManager.bgView(id: Int): View {
    return view {
        backgroundResource = id
    }
}

/**
 * Centers the text both horizontally and vertically inside the TextView's own bounds.
 */
fun TextView.centerInParent() {
    gravity = Gravity.CENTER
}


inline fun ViewManager.tagFlowLayout(theme: Int = 0, init: TagFlowLayout.() -> Unit) =
    ankoView(::TagFlowLayout, theme) {
        init()
    }

inline fun ViewManager.gifImageView(theme: Int = 0, init: GifImageView.() -> Unit) =
    ankoView(::GifImageView, theme) {
        init()
    }

inline fun ViewManager.svgAImageView(theme: Int = 0, init: SVGAImageView.() -> Unit) =
    ankoView(::SVGAImageView, theme) {
        init()
    }

inline fun ViewManager.recyclerView(theme: Int = 0, init: RecyclerView.() -> Unit) =
    ankoView(::RecyclerView, theme) {
        // 取消滑动回弹效果
        overScrollMode = RecyclerView.OVER_SCROLL_NEVER
        // overScrollMode is set before this call, so a caller can turn the overscroll effect back
        // on in init.
        init()

    }

inline fun ViewManager.vp2(theme: Int = 0, init: ViewPager2.() -> Unit) =
    ankoView(::ViewPager2, theme) {
        init()
    }


fun ViewManager.bannerLayout(theme: Int = 0, init: BannerLayout.() -> Unit) =
    ankoView(::BannerLayout, theme) {
        init()
    }

inline fun ViewManager.banners(theme: Int = 0, init: Banner.() -> Unit) =
    ankoView(::Banner, theme) {
        // A delay of 5000 is set before init, so a setDelayTime call inside init wins.
        this.setDelayTime(5000)
        init()
    }

inline fun ViewManager.banners(theme: Int = 0) =
    ankoNoInitView(::Banner, theme) {
        this.setDelayTime(5000)
    }

/**
 * BGABanner is built through its two-argument constructor with null attributes, not through a
 * constructor reference like the other wrappers.
 */
inline fun ViewManager.bgaBanner(theme: Int = 0, init: BGABanner.() -> Unit) =
    ankoView({ BGABanner(it, null) }, theme) {
        init()
    }

inline fun ViewManager.bgaBanner(theme: Int = 0) =
    ankoNoInitView({ BGABanner(it, null) }, theme) {
    }

inline fun ViewManager.ankoToolBar(theme: Int = 0, init: AnkoToolBar.() -> Unit) =
    ankoView(::AnkoToolBar, theme) {
        // Fixes the height at 48dp and matches the parent's width; init runs afterwards and may
        // replace these layout params.
        layoutParams = ViewGroup.LayoutParams(matchParent, dip(48))
        init(this)
    }

/**
 * Shorthand for Text with size 28 and white; content and init are passed through unchanged.
 */
fun ViewManager.white28Text(content: String? = null, init: TextView.() -> Unit) =
    Text(28, "#ffffff", content, init = init)

fun ViewManager.white24Text(content: String? = null, init: TextView.() -> Unit) =
    Text(24, "#ffffff", content, init = init)

fun ViewManager.white20Text(content: String? = null, init: TextView.() -> Unit) =
    Text(20, "#ffffff", content, init = init)

fun ViewManager.white34Text(content: String? = null, init: TextView.() -> Unit) =
    Text(34, "#ffffff", content, init = init)

/**
 * This overload supplies an empty init; note that its default color, #303133, differs from the
 * #333333 default of the overload it calls.
 */
fun ViewManager.Text(
    textsize: Int = 24,
    colorString: String = "#303133",
    content: String? = null,
    isSingleLine: Boolean = false,
    isBold: Boolean = false,
    isRequired: Boolean = false,//星号
    maxLine: Int? = null
) = Text(textsize, colorString, content, isSingleLine, isBold, isRequired, maxLine) {}

fun ViewManager.Text(
    textsize: Int,
    colorString: String = "#333333",
    content: String? = null,
    isSingleLine: Boolean = false,
    isBold: Boolean = false,
    isRequired: Boolean = false,//星号
    maxLine: Int? = null,
    init: (TextView.() -> Unit)
) = ankoView(::TextView, 0) {
    // When content is null, no text is set at all, so isRequired has no effect.
    if (content != null) {
        if (isRequired) {
            // The text becomes the content followed by an asterisk, with the foreground color
            // #FF3B30 given through the span builder.
            text = SpannableStringUtils.getBuilder(content)
                .append("*")
                .setForegroundColor(getColor("#FF3B30"))
                .create()
        } else {
            text = content
        }
    }

    // The size is in raw pixels: textsize multiplied by wProportion, so 24 becomes 24 *
    // wProportion px.
    setTextSize(TypedValue.COMPLEX_UNIT_PX, wProportion * textsize)
    // A string that Color.parseColor rejects, such as "#12", throws, and the color falls back to
    // #333333 instead of crashing the layout.
    textColor = colorString.let {
        try {
            Color.parseColor(it)
        } catch (e: Throwable) {
            Color.parseColor("#333333")
        }
    }

    // A single line truncates with a trailing ellipsis.
    if (isSingleLine) {
        setSingleLine(true)
        ellipsize = TextUtils.TruncateAt.END

    }

    // maxLine also sets END ellipsizing; if both this and isSingleLine are given, maxLines is
    // applied after setSingleLine.
    if (maxLine != null) {
        ellipsize = TextUtils.TruncateAt.END
        maxLines = maxLine
    }
    if (isBold) {
        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
    }
    // init runs last, so it can override any of the styling above.
    init()
}

fun View.bgBottomDialog() {
    // The background is black passed through changeAlpha(0.7f).
    backgroundColor = getColor("#000000").changeAlpha(0.7f)
}


inline fun ViewManager.flutteringLayout(theme: Int = 0, init: FlutteringLayout.() -> Unit) =
    ankoView(::FlutteringLayout, theme) {
        init()
    }

inline fun ViewManager.periscopeLayout(theme: Int = 0, init: PeriscopeLayout.() -> Unit) =
    ankoView(::PeriscopeLayout, theme) {
        init()
    }

inline fun ViewManager.marqueeTextView(theme: Int = 0, init: MarqueeTextView.() -> Unit) =
    ankoView(::MarqueeTextView, theme) {
        init()
    }

fun ViewManager.marqueeTextView(
    textsize: Int,
    colorString: String = "#333333",
    content: String? = null,
    isBOLD: Boolean = false,
    init: MarqueeTextView.() -> Unit
): TextView =
    ankoView(::MarqueeTextView, 0) {
        // When isDebug() returns true and no content is given, the fixed string literal below is
        // shown; otherwise a null content leaves the text unset.
        if (isDebug() && content == null)
            text = "\u6d4b\u8bd5\u6570\u636e\u6d4b\u8bd5\u6570\u636e\u6d4b\u8bd5\u6570\u636e\u6d4b\u8bd5\u6570\u636e\u6d4b\u8bd5\u6570\u636e\u6d4b\u8bd5\u6570\u636e\u6d4b\u8bd5\u6570\u636e\u6d4b\u8bd5\u6570\u636e\u6d4b\u8bd5\u6570\u636e"
        if (content != null) {
            text = content
        }
        // Uses the same pixel scaling and color fallback as Text.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, wProportion * textsize)
        textColor = colorString.let {
            try {
                Color.parseColor(it)
            } catch (e: Throwable) {
                Color.parseColor("#333333")
            }
        }

        if (isBOLD) {
            setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        }
        init()
    }


/**
 * The trailing lambda resolves to the inline line overload, which first sets bgColor from its own
 * default; this init then replaces it with the color from the string parameter.
 */
fun ViewManager.line(textColor: String = "#e2e2e2") = line { bgColor = getColor(textColor) }

/**
 * Takes an already-resolved color int and assigns it directly as bgColor.
 */
fun ViewManager.line(textColor: Int) = line { bgColor = textColor }

/**
 * Uses white at 0.2 alpha, giving a faint divider on dark backgrounds.
 */
fun ViewManager.transparentline() = line { bgColor = white.changeAlpha(0.2f) }

inline fun ViewManager.line(textColor: String = "#ffffff", theme: Int = 0, init: LineView.() -> Unit) =
    ankoView(::LineView, theme) {
        // The default is white, set before init, so an init that assigns bgColor decides the final
        // color.
        bgColor = getColor(textColor)
        init()
    }

fun ViewManager.horizontalLayout(action: _LinearLayout.() -> Unit): LinearLayout {
    return linearLayout {
        // The orientation is set before action, so children added in action are laid out left to
        // right unless action changes it.
        orientation = LinearLayout.HORIZONTAL
        this.action()
    }
}

inline fun ViewManager.magicIndicator(theme: Int = 0, init: MagicIndicator.() -> Unit) =
    ankoView(::MagicIndicator, theme) {
        init()
    }

inline fun ViewManager.magicIndicator(theme: Int = 0) =
    ankoNoInitView(::MagicIndicator, theme) {
    }


/**
 * The GridImageView is typed to Uri, so any items it is given must be Uri values.
 */
inline fun ViewManager.gridImageView(theme: Int = 0, init: GridImageView<Uri>.() -> Unit) =
    ankoView({ GridImageView<Uri>(it) }, theme) {
        init()
    }

/**
 * 分别设置四个圆角
 */
fun ViewManager.roundImageView(topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float):
        SimpleDraweeView {
    // No-init version of the four-radius builder: it adds the same placeholders and corner radii
    // to a default simpleDraweeView.
    return simpleDraweeView {

    }.apply {
        this.hierarchy.apply {
            setPlaceholderImage(R.mipmap.pic_load)
            setFailureImage(R.mipmap.pic_load)
        }
        val cornersProperties: RoundingParams = RoundingParams().also {
            it.setCornersRadii(
                topLeft,
                topRight,
                bottomRight,
                bottomLeft
            )
        }
        this.hierarchy.roundingParams = cornersProperties
    }
}

/**
 * 全圆角
 */
fun ViewManager.roundImageView(
    corners: Float
): SimpleDraweeView {
    // The empty block still passes through simpleDraweeView, so CENTER_CROP applies before the
    // uniform radius is set.
    return simpleDraweeView {
    }.apply {
        this.hierarchy.apply {
            setPlaceholderImage(R.mipmap.pic_load)
            setFailureImage(R.mipmap.pic_load)
        }
        val cornersProperties: RoundingParams = RoundingParams().also {
            it.setCornersRadius(corners)
        }
        this.hierarchy.roundingParams = cornersProperties
    }
}

/**
 * No-init circular avatar; it has the same placeholder, failure image and circle mask as the init
 * version.
 */
fun ViewManager.circleImageView(): SimpleDraweeView {
    return simpleDraweeView {

    }.apply {
        this.hierarchy.apply {
            setPlaceholderImage(R.mipmap.pic_load)
            setFailureImage(R.mipmap.pic_load)
        }
        val cornersProperties: RoundingParams = RoundingParams().also {
            it.setRoundAsCircle(true)
        }
        this.hierarchy.roundingParams = cornersProperties
    }
}
