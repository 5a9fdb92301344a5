package com.quararia.millionsboss.ui.layout

import android.widget.TextView

/**
 * No-op TextView styler for call sites that require a styling block.
 */
object EmptyTextLambda : kotlin.jvm.internal.Lambda<kotlin.Unit>(1), Function1<TextView, kotlin.Unit> {
    override fun invoke(receiver: TextView) {
    }
}
