// Stand-in for czh.fast.lib, the app author's own library, which Maven Central does not serve: the members this app calls.
package czh.fast.lib.widget.tablayout

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import czh.fast.lib.widget.tablayout.listener.CustomTabEntity
import czh.fast.lib.widget.tablayout.listener.OnTabSelectListener

/** A row of equal-width tabs, each an icon above a title; the selected one shows its selected icon and colour. */
class CommonTabLayout(context: Context) : LinearLayout(context) {
    private val tabs = ArrayList<CustomTabEntity>()
    private var listener: OnTabSelectListener? = null
    private var textSelectColor = Color.WHITE
    private var textUnselectColor = Color.GRAY
    private var textSizeSp = 13f
    private var iconWidthDp = 0f
    private var iconHeightDp = 0f

    /** The selected tab; setting it updates the tabs without calling the listener. */
    var currentTab = 0
        set(value) {
            field = value
            updateTabs()
        }

    init {
        orientation = HORIZONTAL
    }

    fun setTabData(data: ArrayList<CustomTabEntity>) {
        tabs.clear()
        tabs.addAll(data)
        removeAllViews()
        tabs.forEachIndexed { i, _ ->
            val tab = LinearLayout(context).apply {
                orientation = VERTICAL
                gravity = Gravity.CENTER
                addView(ImageView(context))
                addView(TextView(context).apply { gravity = Gravity.CENTER })
                setOnClickListener {
                    if (currentTab != i) {
                        currentTab = i
                        listener?.onTabSelect(i)
                    } else {
                        listener?.onTabReselect(i)
                    }
                }
            }
            addView(tab, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
        updateTabs()
    }

    fun setOnTabSelectListener(listener: OnTabSelectListener) {
        this.listener = listener
    }

    fun setTextSelectColor(color: Int) {
        textSelectColor = color
        updateTabs()
    }

    fun setTextUnselectColor(color: Int) {
        textUnselectColor = color
        updateTabs()
    }

    /** Title size in sp. */
    fun setTextsize(size: Float) {
        textSizeSp = size
        updateTabs()
    }

    /** Icon width in dp; 0 keeps the drawable's own size. */
    fun setIconWidth(width: Float) {
        iconWidthDp = width
        updateTabs()
    }

    /** Icon height in dp; 0 keeps the drawable's own size. */
    fun setIconHeight(height: Float) {
        iconHeightDp = height
        updateTabs()
    }

    private fun updateTabs() {
        val density = resources.displayMetrics.density
        for (i in 0 until childCount) {
            val tab = getChildAt(i) as LinearLayout
            val entity = tabs[i]
            val selected = i == currentTab
            (tab.getChildAt(0) as ImageView).apply {
                setImageResource(if (selected) entity.getTabSelectedIcon() else entity.getTabUnselectedIcon())
                layoutParams = LayoutParams(
                    if (iconWidthDp > 0) (iconWidthDp * density).toInt() else LayoutParams.WRAP_CONTENT,
                    if (iconHeightDp > 0) (iconHeightDp * density).toInt() else LayoutParams.WRAP_CONTENT)
            }
            (tab.getChildAt(1) as TextView).apply {
                text = entity.getTabTitle()
                setTextColor(if (selected) textSelectColor else textUnselectColor)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp)
            }
        }
    }
}
