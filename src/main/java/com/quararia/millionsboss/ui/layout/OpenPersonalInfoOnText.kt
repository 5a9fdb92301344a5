/*
 * Applied to a TextView during layout setup rather than on a click. It passes throttleClicks a
 * block that opens PersonalInfoActivity from the owning PersonalFragment with the alpha_ac
 * animations.
 */
package com.quararia.millionsboss.ui.layout

import android.content.Intent
import android.widget.TextView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.ui.activity.PersonalInfoActivity
import com.quararia.millionsboss.ui.fragment.PersonalFragment
import com.quararia.millionsboss.utils.throttleClicks
import kotlin.jvm.internal.Lambda
import org.jetbrains.anko.AnkoContext

internal class OpenPersonalInfoOnText(private val context: AnkoContext<PersonalFragment>, private val ui: PersonalFragmentUI) :
    Lambda<Unit>(1), Function1<TextView, Unit> {
    override fun invoke(view: TextView) {
        // This only attaches the block. The launch and the transition override happen when
        // throttleClicks invokes it, and the override is skipped if the fragment has no activity
        // then.
        view.throttleClicks {
            val fragment = context.owner
            fragment.startActivity(Intent(fragment.activity, PersonalInfoActivity::class.java))
            fragment.activity?.overridePendingTransition(R.anim.alpha_ac_in, R.anim.alpha_ac_out)
        }
    }
}
