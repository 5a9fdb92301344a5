/*
 * Passes a MarqueeTextView through an empty apply block, which leaves its settings unchanged.
 */
package com.quararia.millionsboss.ui.layout

import com.quararia.millionsboss.widget.MarqueeTextView

object MarqueeTextStyle : (MarqueeTextView) -> Unit {
    override fun invoke(textView: MarqueeTextView) {
        textView.apply {

        }
    }
}
