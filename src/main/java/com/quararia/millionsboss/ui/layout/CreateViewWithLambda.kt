/*
 * Fills the first header row with a clickable marquee name text followed by a smaller white text.
 * Both are wrap_content and vertically centred. The name view is stored on ui so it can be reached
 * after building.
 */
package com.quararia.millionsboss.ui.layout

import android.content.Intent
import android.widget.LinearLayout

import androidx.fragment.app.Fragment

import com.quararia.millionsboss.R
import com.quararia.millionsboss.ui.activity.PersonalInfoActivity
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.marqueeTextView
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.utils.wProportion

import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko._LinearLayout

internal class CreateViewWithLambda(
    private val context: AnkoContext<*>,
    private val ui: PersonalFragment2UI
) : Function1<_LinearLayout, Unit> {

    override fun invoke(receiver: _LinearLayout) {
        receiver.gravity = 16
        // The name starts with a fixed prompt text. Tapping it opens PersonalInfoActivity, as the
        // avatar does, with throttled clicks and the same fade transition.
        val textName = receiver.marqueeTextView(36, "#FFFFFF", "去登陆") {
            throttleClicks {
                val owner = this@CreateViewWithLambda.context.owner as Fragment
                owner.startActivity(Intent(owner.activity, PersonalInfoActivity::class.java))
                owner.activity?.overridePendingTransition(R.anim.alpha_ac_in, R.anim.alpha_ac_out)
            }
            // Caps the width at 360 scaled units. For example, wProportion 0.5 gives 180 px.
            maxWidth = (wProportion * 360).toInt()
        }
        textName.layoutParams = LinearLayout.LayoutParams(-2, -2)
        this.ui.textName = textName
        // The second text starts as "1" and is not stored on ui. Its scaled left margin of 18
        // separates it from the name.
        receiver.Text(20, "#FFFFFF", "1") {
            // The init named a compiled lambda class of PersonalFragment2UI that is not in the sources.
        }.layoutParams = LinearLayout.LayoutParams(-2, -2).apply {
            leftMargin = (wProportion * 18).toInt()
        }
    }
}
