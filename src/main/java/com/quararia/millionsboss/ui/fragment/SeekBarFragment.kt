/*
 * Shows a bottom dialog whose seek bar starts at the value given to setPress and reports each
 * progress change to action.
 */
package com.quararia.millionsboss.ui.fragment

import android.widget.SeekBar

import com.quararia.millionsboss.ui.layout.SeekBarFragmentUI
import com.quararia.millionsboss.widget.BottomDialogFragment

class SeekBarFragment : BottomDialogFragment() {
    override val ui =  SeekBarFragmentUI()

    var action:(Int)->Unit = {}

    var seekBarIndex = 0

    fun setPress(index:Int){
        seekBarIndex = index
    }

    override fun afterInitView() {
        // The start value is set before the listener is attached, so it does not fire action;
        // later changes fire it whether or not they come from the user.
        ui.sb.progress = seekBarIndex
        ui.sb.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean
            ) {
                action.invoke(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }

        })
    }
}
