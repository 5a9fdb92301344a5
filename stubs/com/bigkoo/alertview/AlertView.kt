// Stand-in for AlertView 1.0.3 (com.bigkoo.alertview), which Maven Central does not serve: the members this app
// calls. An action sheet: a bottom dialog listing the destructive then the other items, and a cancel row; a tap
// dismisses it and reports the item's position (cancel: -1) to the listener.
package com.bigkoo.alertview

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

fun interface OnItemClickListener {
    fun onItemClick(o: Any?, position: Int)
}

class AlertView(
    title: String?, msg: String?, cancel: String?, destructive: Array<String>?, others: Array<String>?,
    context: Context, style: Style, private val onItemClickListener: OnItemClickListener?
) {
    /**
     * ActionSheet only; the AlertView library also has Style.Alert, a centred alert dialog.
     */
    enum class Style { ActionSheet }

    private val dialog = Dialog(context)

    init {
        val d = context.resources.displayMetrics.density
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        fun row(text: String, color: Int, sizeSp: Float, position: Int?) = TextView(context).apply {
            this.text = text
            gravity = Gravity.CENTER
            textSize = sizeSp
            setTextColor(color)
            setBackgroundColor(Color.WHITE)
            setPadding(0, (14 * d).toInt(), 0, (14 * d).toInt())
            if (position != null) setOnClickListener {
                dialog.dismiss()
                onItemClickListener?.onItemClick(this@AlertView, position)
            }
            root.addView(this, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .apply { bottomMargin = 1 })
        }
        if (!title.isNullOrEmpty()) row(title, Color.GRAY, 14f, null)
        if (!msg.isNullOrEmpty()) row(msg, Color.GRAY, 13f, null)
        val items = destructive.orEmpty().map { it to Color.RED } + others.orEmpty().map { it to Color.parseColor("#007AFF") }
        items.forEachIndexed { i, (text, color) -> row(text, color, 17f, i) }
        if (cancel != null) row(cancel, Color.parseColor("#007AFF"), 17f, -1).apply {
            (layoutParams as LinearLayout.LayoutParams).topMargin = (8 * d).toInt()
        }
        root.setBackgroundColor(Color.parseColor("#EEEEEE"))
        dialog.setContentView(root)
        dialog.window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    fun show() = dialog.show()
}
