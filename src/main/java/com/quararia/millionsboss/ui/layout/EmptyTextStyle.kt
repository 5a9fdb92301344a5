/*
 * A TextView style callback that leaves the view unchanged.
 */
package com.quararia.millionsboss.ui.layout

import android.widget.TextView

class EmptyTextStyle : (TextView) -> Unit {
    override fun invoke(tv: TextView) {
    }
}
