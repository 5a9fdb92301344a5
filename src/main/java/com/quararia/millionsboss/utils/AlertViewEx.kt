/*
 * Android Context extensions that show a titled AlertPop list of options and pass only the chosen
 * option's index to the caller's callback.
 */
package com.quararia.millionsboss.utils

import android.content.Context
import com.quararia.millionsboss.widget.AlertPop
import com.quararia.millionsboss.widget.fastShow

fun Context.bottomSheets(title:String,str:Array<String>,action:(Int)-> Unit) {
    AlertPop(this).fastShow(str.toMutableList().toTypedArray(),title)  { idx, s ->
        action(idx)
    }
}

fun Context.bottomSheets(title:String,str:List<String>,action:(Int)-> Unit) {
    AlertPop(this).fastShow(str.toTypedArray(),title){ idx, s ->
        action(idx)
    }
}
