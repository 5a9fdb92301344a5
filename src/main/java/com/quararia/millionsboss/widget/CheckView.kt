/*
 * Image view that implements Checkable by swapping between a selected and a normal image resource
 * as its checked state changes.
 */
package com.quararia.millionsboss.widget

import android.content.Context
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatImageView

class CheckView constructor(
    context: Context
) : AppCompatImageView(context), Checkable {

    private var isCheck = false

    private var normalImageResource: Int? = null
    private var selctImageResource: Int? = null

    /**
     * Shows the normal image right away without touching isCheck.
     */
    fun setImageResources(selctImageResource: Int, normalImageResource: Int) {
        this.selctImageResource = selctImageResource
        this.normalImageResource = normalImageResource
        setImageResource(normalImageResource)
    }

    override fun isChecked(): Boolean {
        return isCheck
    }

    override fun toggle() {
        // Goes through setChecked, so the image follows the new state.
        isChecked = !isCheck
    }

    override fun setChecked(checked: Boolean) {
        // Calls with the current state return early; before setImageResources is called, the flag
        // still changes but the image stays the same.
        if (checked == isChecked) {
            return
        }
        isCheck = checked
        if (checked) {
            selctImageResource?.let {
                setImageResource(it)
            }
        } else {
            normalImageResource?.let {
                setImageResource(it)
            }
        }
    }
}
