// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), which Maven Central does not serve: the members this app calls.
// Both pickers are bottom dialogs with wheel columns (NumberPicker), a cancel and a confirm button; confirm hands
// the choice to the listener.
package com.bigkoo.pickerview.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import java.util.Calendar

abstract class BasePickerView(context: Context, columns: Int) {
    /**
     * This stub always shows the picker in a Dialog, whereas the library by default adds it to the
     * activity's decor view and uses a dialog only when dialog mode is turned on.
     */
    private val dialog = Dialog(context)
    protected val wheels = List(columns) { NumberPicker(context).apply { wrapSelectorWheel = false } }

    init {
        val d = context.resources.displayMetrics.density
        fun button(text: String, onClick: (View) -> Unit) = TextView(context).apply {
            this.text = text
            setTextColor(Color.parseColor("#057dff"))
            textSize = 16f
            setPadding((16 * d).toInt(), (12 * d).toInt(), (16 * d).toInt(), (12 * d).toInt())
            setOnClickListener(onClick)
        }
        val bar = LinearLayout(context).apply {
            addView(button("取消") { dismiss() })
            addView(View(context), LinearLayout.LayoutParams(0, 1, 1f))
            addView(button("确定") { onConfirm(it); dismiss() })
        }
        val row = LinearLayout(context)
        wheels.forEach { row.addView(it, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)) }
        dialog.setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            addView(bar)
            addView(row)
        })
        dialog.window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    protected abstract fun onConfirm(v: View)

    /** Gives a wheel new labels, keeping its value inside them. */
    protected fun NumberPicker.setLabels(labels: List<String>) {
        val keep = value
        displayedValues = null
        minValue = 0
        maxValue = maxOf(0, labels.size - 1)
        displayedValues = if (labels.isEmpty()) arrayOf("") else labels.toTypedArray()
        value = keep.coerceIn(0, maxValue)
    }

    fun show() = dialog.show()

    fun dismiss() = dialog.dismiss()
}

/** Up to three linked columns: the second lists options2Items[first], the third options3Items[first][second]. */
class OptionsPickerView<T>(context: Context, private val listener: OnOptionsSelectListener) : BasePickerView(context, 3) {
    private var items1: List<T> = emptyList()
    private var items2: List<List<T>>? = null
    private var items3: List<List<List<T>>>? = null

    init {
        wheels[0].setOnValueChangedListener { _, _, _ -> relink() }
        wheels[1].setOnValueChangedListener { _, _, _ -> relink() }
    }

    fun setPicker(options1Items: List<T>, options2Items: List<List<T>>?, options3Items: List<List<List<T>>>?) {
        items1 = options1Items
        items2 = options2Items
        items3 = options3Items
        wheels[1].visibility = if (options2Items == null) View.GONE else View.VISIBLE
        wheels[2].visibility = if (options3Items == null) View.GONE else View.VISIBLE
        // Labels here come from toString() alone, whereas the library shows getPickerViewText()
        // for items that implement IPickerViewData.
        wheels[0].setLabels(options1Items.map { it?.toString() ?: "" })
        relink()
    }

    private fun relink() {
        val a = wheels[0].value
        wheels[1].setLabels(items2?.getOrNull(a).orEmpty().map { it?.toString() ?: "" })
        wheels[2].setLabels(items3?.getOrNull(a)?.getOrNull(wheels[1].value).orEmpty().map { it?.toString() ?: "" })
    }

    override fun onConfirm(v: View) {
        if (items1.isEmpty()) return
        listener.onOptionsSelect(wheels[0].value, if (items2 == null) 0 else wheels[1].value,
            if (items3 == null) 0 else wheels[2].value, v)
    }
}

/** Columns for year, month, day, hour, minute and second, as [type] picks; it starts at the current time. */
class TimePickerView(context: Context, type: BooleanArray, private val listener: OnTimeSelectListener) :
    BasePickerView(context, 6) {
    private val fields = intArrayOf(Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
        Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND)

    init {
        val now = Calendar.getInstance()
        val ranges = arrayOf(1900..2100, 1..12, 1..31, 0..23, 0..59, 0..59)
        wheels.forEachIndexed { i, w ->
            w.minValue = ranges[i].first
            w.maxValue = ranges[i].last
            w.value = now.get(fields[i]) + if (i == 1) 1 else 0
            w.visibility = if (type.getOrElse(i) { false }) View.VISIBLE else View.GONE
        }
        wheels[0].setOnValueChangedListener { _, _, _ -> fitDays() }
        wheels[1].setOnValueChangedListener { _, _, _ -> fitDays() }
        fitDays()
    }

    private fun fitDays() {
        val c = Calendar.getInstance().apply { clear(); set(wheels[0].value, wheels[1].value - 1, 1) }
        wheels[2].maxValue = c.getActualMaximum(Calendar.DAY_OF_MONTH)
    }

    override fun onConfirm(v: View) {
        val c = Calendar.getInstance().apply { clear() }
        // the date columns hold today's date when hidden; hidden time columns count as 0
        wheels.forEachIndexed { i, w -> if (i < 3 || w.visibility == View.VISIBLE) c.set(fields[i], w.value - if (i == 1) 1 else 0) }
        listener.onTimeSelect(c.time, v)
    }
}
