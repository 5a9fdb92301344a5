/*
 * Click handler that ignores the clicked view and calls gomemberCenter on the AnkoContext's
 * context.
 */
package com.quararia.millionsboss.ui.layout

import android.view.View
import androidx.fragment.app.Fragment
import com.quararia.millionsboss.utils.gomemberCenter
import org.jetbrains.anko.AnkoContext

class PersonalFragment2UIMemberCenterClick(private val context: AnkoContext<Fragment>, private val ui: PersonalFragment2UI) : (View) -> Unit {
    override fun invoke(it: View) {
        context.ctx.gomemberCenter()
    }
}
