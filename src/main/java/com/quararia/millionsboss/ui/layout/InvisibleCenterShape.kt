/*
 * Shared TextView styler that makes the view invisible, centres it in its parent and gives it a
 * #FF1F12 shape whose size argument is 18 scaled units.
 */
package com.quararia.millionsboss.ui.layout

import android.widget.TextView
import com.quararia.millionsboss.utils.centerInParent
import com.quararia.millionsboss.utils.wProportion
import czh.fast.lib.utils.invisible
import czh.fast.lib.utils.setShape
import kotlin.jvm.internal.Lambda

object InvisibleCenterShape : Lambda<Unit>(1), Function1<TextView, Unit> {
    override fun invoke(receiver: TextView) {
        with(receiver) {
            invisible()
            centerInParent()
            setShape("#FF1F12", wProportion * 18)
        }
    }
}
