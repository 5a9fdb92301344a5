/*
 * A click listener that dismisses its FastDialog whichever view is clicked.
 */
package com.quararia.millionsboss.ui.activity.live

import android.view.View
import com.quararia.millionsboss.widget.FastDialog

class DismissDialogClick(private val dialog:FastDialog):View.OnClickListener{
    override fun onClick(view: View?) {
        dialog.dismiss()
    }
}
