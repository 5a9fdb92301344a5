// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), which Maven Central does not serve: the members this app calls.
package com.bigkoo.pickerview.builder

import android.content.Context
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView

class OptionsPickerBuilder(private val context: Context, private val listener: OnOptionsSelectListener) {
    fun <T> build(): OptionsPickerView<T> = OptionsPickerView(context, listener)
}

class TimePickerBuilder(private val context: Context, private val listener: OnTimeSelectListener) {
    /**
     * All six columns by default; the library's default shows only year, month and day.
     */
    private var type = booleanArrayOf(true, true, true, true, true, true)

    /** Which of year, month, day, hour, minute, second get a column. */
    fun setType(type: BooleanArray): TimePickerBuilder {
        this.type = type
        return this
    }

    fun build(): TimePickerView = TimePickerView(context, type, listener)
}
