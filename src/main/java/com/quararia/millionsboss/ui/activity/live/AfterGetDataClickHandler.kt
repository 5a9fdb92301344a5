/*
 * Click handler that calls getAcpForZeGo with an action that publishes and then updates the view
 * with true, plus the empty action.
 */
package com.quararia.millionsboss.ui.activity.live

import android.view.View
import com.quararia.millionsboss.ui.activity.helper.getAcpForZeGo

class AfterGetDataClickHandler(private val activity: AnchorActivity): (View) -> Unit {
    override fun invoke(view: View) {
        activity.getAcpForZeGo({ activity.publish();activity.updateView(true);}, AfterGetDataEmptyAction)
    }
}
