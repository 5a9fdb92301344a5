// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), which Maven Central does not serve: the members this app calls.
package com.bigkoo.pickerview.listener

import android.view.View
import java.util.Date

/** Receives the chosen index of each column (0 for a column that is not shown). */
fun interface OnOptionsSelectListener {
    fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?)
}

fun interface OnTimeSelectListener {
    fun onTimeSelect(date: Date, v: View?)
}
