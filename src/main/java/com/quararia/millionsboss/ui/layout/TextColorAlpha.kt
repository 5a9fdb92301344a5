/*
 * Shared TextView styler that sets the text color to white at 0.3 alpha and changes nothing else.
 */
package com.quararia.millionsboss.ui.layout

import android.widget.TextView
import com.quararia.millionsboss.utils.getColor
import czh.fast.lib.utils.changeAlpha
import kotlin.jvm.internal.Lambda
import org.jetbrains.anko.textColor

object TextColorAlpha : Lambda<Unit>(1), Function1<TextView, Unit> {
    override fun invoke(receiver: TextView) {
        receiver.textColor = getColor("#ffffff").changeAlpha(.3f)
    }
}
