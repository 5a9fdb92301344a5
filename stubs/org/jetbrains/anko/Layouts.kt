// Stand-in for Anko (org.jetbrains.anko), which Maven Central does not serve: DSL containers with lparams, view builders, layout rules.
package org.jetbrains.anko

import android.content.Context
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager
import android.webkit.WebView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.internals.AnkoInternals

// Containers: `child.lparams(width, height) { ... }` inside one gives the child this container's LayoutParams.

open class _LinearLayout(ctx: Context) : LinearLayout(ctx) {
    inline fun <T : View> T.lparams(width: Int = wrapContent, height: Int = wrapContent, init: LinearLayout.LayoutParams.() -> Unit = {}): T =
        apply { layoutParams = LinearLayout.LayoutParams(width, height).apply(init) }

    inline fun <T : View> T.lparams(width: Int = wrapContent, height: Int = wrapContent, weight: Float, init: LinearLayout.LayoutParams.() -> Unit = {}): T =
        apply { layoutParams = LinearLayout.LayoutParams(width, height, weight).apply(init) }
}

open class _RelativeLayout(ctx: Context) : RelativeLayout(ctx) {
    inline fun <T : View> T.lparams(width: Int = wrapContent, height: Int = wrapContent, init: RelativeLayout.LayoutParams.() -> Unit = {}): T =
        apply { layoutParams = RelativeLayout.LayoutParams(width, height).apply(init) }
}

open class _FrameLayout(ctx: Context) : FrameLayout(ctx) {
    inline fun <T : View> T.lparams(width: Int = wrapContent, height: Int = wrapContent, init: FrameLayout.LayoutParams.() -> Unit = {}): T =
        apply { layoutParams = FrameLayout.LayoutParams(width, height).apply(init) }
}

open class _ScrollView(ctx: Context) : ScrollView(ctx) {
    inline fun <T : View> T.lparams(width: Int = wrapContent, height: Int = wrapContent, init: FrameLayout.LayoutParams.() -> Unit = {}): T =
        apply { layoutParams = FrameLayout.LayoutParams(width, height).apply(init) }
}

// Builders: create the view in the parent's context, run init, add it to the parent, return it.

inline fun ViewManager.verticalLayout(theme: Int = 0, init: _LinearLayout.() -> Unit = {}): LinearLayout =
    ankoView({ _LinearLayout(it).apply { orientation = LinearLayout.VERTICAL } }, theme, init)

inline fun ViewManager.linearLayout(theme: Int = 0, init: _LinearLayout.() -> Unit = {}): LinearLayout =
    ankoView(::_LinearLayout, theme, init)

inline fun ViewManager.relativeLayout(theme: Int = 0, init: _RelativeLayout.() -> Unit = {}): RelativeLayout =
    ankoView(::_RelativeLayout, theme, init)

inline fun ViewManager.frameLayout(theme: Int = 0, init: _FrameLayout.() -> Unit = {}): FrameLayout =
    ankoView(::_FrameLayout, theme, init)

inline fun ViewManager.scrollView(theme: Int = 0, init: _ScrollView.() -> Unit = {}): ScrollView =
    ankoView(::_ScrollView, theme, init)

inline fun ViewManager.textView(text: CharSequence? = null, theme: Int = 0, init: TextView.() -> Unit = {}): TextView =
    ankoView(::TextView, theme) {
        if (text != null) setText(text)
        init()
    }

inline fun ViewManager.editText(theme: Int = 0, init: EditText.() -> Unit = {}): EditText =
    ankoView(::EditText, theme, init)

inline fun ViewManager.imageView(imageResource: Int = 0, theme: Int = 0, init: ImageView.() -> Unit = {}): ImageView =
    ankoView(::ImageView, theme) {
        if (imageResource != 0) setImageResource(imageResource)
        init()
    }

inline fun ViewManager.view(theme: Int = 0, init: View.() -> Unit = {}): View = ankoView(::View, theme, init)

inline fun ViewManager.webView(theme: Int = 0, init: WebView.() -> Unit = {}): WebView = ankoView(::WebView, theme, init)

inline fun ViewManager.textureView(theme: Int = 0, init: TextureView.() -> Unit = {}): TextureView =
    ankoView(::TextureView, theme, init)

/** Inflates layoutId (with the parent's LayoutParams when the parent is a ViewGroup), runs init, adds it. */
@Suppress("UNCHECKED_CAST")
inline fun <T : View> ViewManager.include(layoutId: Int, init: T.() -> Unit = {}): T {
    // Passing the parent as the root keeps the XML root's layout_ attributes. The library's
    // include inflates with no parent, so it loses those attributes.
    val view = LayoutInflater.from(AnkoInternals.getContext(this)).inflate(layoutId, this as? ViewGroup, false) as T
    view.init()
    AnkoInternals.addView(this, view)
    return view
}

// RelativeLayout rules, used inside lparams blocks.

fun RelativeLayout.LayoutParams.alignParentLeft() = addRule(RelativeLayout.ALIGN_PARENT_LEFT)
fun RelativeLayout.LayoutParams.alignParentRight() = addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
fun RelativeLayout.LayoutParams.alignParentBottom() = addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
fun RelativeLayout.LayoutParams.centerHorizontally() = addRule(RelativeLayout.CENTER_HORIZONTAL)
fun RelativeLayout.LayoutParams.centerVertically() = addRule(RelativeLayout.CENTER_VERTICAL)
fun RelativeLayout.LayoutParams.centerInParent() = addRule(RelativeLayout.CENTER_IN_PARENT)
fun RelativeLayout.LayoutParams.below(id: Int) = addRule(RelativeLayout.BELOW, id)
fun RelativeLayout.LayoutParams.above(id: Int) = addRule(RelativeLayout.ABOVE, id)
fun RelativeLayout.LayoutParams.rightOf(id: Int) = addRule(RelativeLayout.RIGHT_OF, id)

// Names the app imports that real Anko only has as property setters or under another name.

fun RelativeLayout.LayoutParams.centerVertical() = centerVertically()
fun View.setHorizontalPadding(value: Int) { horizontalPadding = value }
fun ViewGroup.MarginLayoutParams.setHorizontalMargin(value: Int) { horizontalMargin = value }
fun ViewGroup.MarginLayoutParams.setVerticalMargin(value: Int) { verticalMargin = value }
