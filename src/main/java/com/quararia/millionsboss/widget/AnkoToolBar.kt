/*
 * Wraps ToolbarUI in a FrameLayout. init builds it once, makes it fill the whole bar and exposes
 * its title and right-hand text views. The properties read and write those views directly, and
 * setRed and setTransparent change only colours.
 */
package com.quararia.millionsboss.widget

import android.content.Context
import android.graphics.Color
import android.widget.FrameLayout
import android.widget.TextView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.color
import org.jetbrains.anko.AnkoContext

/**
 * The title bar of the app's screens, built from ToolbarUI: a back arrow that finishes the
 * activity, a centred title and an optional right-hand text button. White with dark text unless
 * set otherwise.
 */
class AnkoToolBar(context: Context) : FrameLayout(context) {
    private val ui = ToolbarUI()
    val tvTitle: TextView
    val tvRight: TextView

    init {
        addView(ui.createView(AnkoContext.create(context)), LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // These are read after createView, so they are the views actually added to the bar.
        tvTitle = ui.tvTitle
        tvRight = ui.tvRight
        setBackgroundColor(Color.WHITE)
    }

    var title: String
        get() = tvTitle.text.toString()
        set(value) {
            tvTitle.text = value
        }

    var titleColor: Int
        get() = tvTitle.currentTextColor
        set(value) = tvTitle.setTextColor(value)

    /** Setting a text shows the right-hand button. */
    var rightText: String
        get() = tvRight.text.toString()
        set(value) {
            // Any text, even an empty one, makes the button visible; nothing here hides it again.
            tvRight.text = value
            tvRight.visibility = VISIBLE
        }

    var rightTextColor: Int
        get() = tvRight.currentTextColor
        set(value) = tvRight.setTextColor(value)

    /** The back arrow's image (a drawable id). */
    var navigationIcon: Int = R.mipmap.icon_fh_black
        set(value) {
            field = value
            // The getter returns the last id assigned here.
            ui.ivBack.setImageResource(value)
        }

    fun hideNavigation() {
        ui.ivBack.visibility = GONE
    }

    /** The red bar: red background, white title and arrow. */
    fun setRed() {
        setBackgroundColor("#D20102".color)
        titleColor = Color.WHITE
        // The order is background, then title colour, then the white arrow. The right-hand
        // button's colour stays as it was.
        navigationIcon = R.mipmap.icon_fh
    }

    fun setTransparent() {
        // Only the background changes; the title and arrow colours stay as they are.
        setBackgroundColor(Color.TRANSPARENT)
    }
}
