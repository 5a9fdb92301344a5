/*
 * Shared stateless TextView styler, held as a single object, that centres the text in its parent
 * and adds a right-side wenhao icon.
 */
package com.quararia.millionsboss.ui.layout

import android.widget.TextView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.centerInParent
import com.quararia.millionsboss.utils.rightDrawable

object CenterAndRightIcon : kotlin.jvm.internal.Lambda<kotlin.Unit>(1), Function1<TextView, kotlin.Unit> {
    override fun invoke(receiver: TextView) {
        receiver.centerInParent()
        receiver.rightDrawable(R.mipmap.wenhao, 16, 16, 5)
    }
}
