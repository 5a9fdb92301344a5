/*
 * Called with a MarqueeTextView rather than on a click. It hands throttleClicks a block, and that
 * block later starts PersonalInfoActivity from the owning PersonalFragment with the alpha_ac
 * transition.
 */
package com.quararia.millionsboss.ui.layout

import android.content.Intent
import com.quararia.millionsboss.R
import com.quararia.millionsboss.ui.activity.PersonalInfoActivity
import com.quararia.millionsboss.ui.fragment.PersonalFragment
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.widget.MarqueeTextView
import kotlin.jvm.internal.Lambda
import org.jetbrains.anko.AnkoContext

internal class OpenPersonalInfoOnMarquee(private val context: AnkoContext<PersonalFragment>, private val ui: PersonalFragmentUI) :
    Lambda<Unit>(1), Function1<MarqueeTextView, Unit> {
    override fun invoke(view: MarqueeTextView) {
        // Nothing navigates during invoke itself. context.owner is read only when throttleClicks
        // runs the block, so it resolves to whatever owner the context holds at that time.
        view.throttleClicks {
            val fragment = context.owner
            fragment.startActivity(Intent(fragment.activity, PersonalInfoActivity::class.java))
            fragment.activity?.overridePendingTransition(R.anim.alpha_ac_in, R.anim.alpha_ac_out)
        }
    }
}
