package com.quararia.millionsboss.ui.layout

import android.widget.TextView

/**
 * Unlike Next10 to Next16, this row gets no right arrow drawable.
 */
internal object PersonalFragmentUINext9 : (TextView) -> Unit {
    override fun invoke(p1: TextView) {
        // Nothing to configure for this text view.
    }
}
