/*
 * Wires a TextView so that taps, filtered through throttleClicks, call gouseAgreement on the owner
 * of the Anko context.
 */
package com.quararia.millionsboss.ui.layout

import android.content.Context
import android.widget.TextView
import com.quararia.millionsboss.utils.gouseAgreement
import com.quararia.millionsboss.utils.throttleClicks
import org.jetbrains.anko.AnkoContext

class AgreementTextSetup(private val context: AnkoContext<*>, private val ui: AnchorActivityUI) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        // The owner is cast to Context, so an owner of any other type makes the click throw
        // ClassCastException.
        textView.throttleClicks {
            (context.owner as Context).gouseAgreement()
        }
    }
}
