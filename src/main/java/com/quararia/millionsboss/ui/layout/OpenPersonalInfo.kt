/*
 * Click handler that opens PersonalInfoActivity from the PersonalFragment owning the AnkoContext
 * and swaps in the alpha_ac_in and alpha_ac_out transition for that launch.
 */
package com.quararia.millionsboss.ui.layout

import android.content.Intent
import android.view.View
import com.quararia.millionsboss.R
import com.quararia.millionsboss.ui.activity.PersonalInfoActivity
import com.quararia.millionsboss.ui.fragment.PersonalFragment
import kotlin.jvm.internal.Lambda
import org.jetbrains.anko.AnkoContext

internal class OpenPersonalInfo(private val context: AnkoContext<PersonalFragment>, private val ui: PersonalFragmentUI) :
    Lambda<Unit>(1), Function1<View, Unit> {
    override fun invoke(view: View) {
        val fragment = context.owner
        fragment.startActivity(Intent(fragment.activity, PersonalInfoActivity::class.java))
        // Runs after startActivity so that it targets this launch, and it is skipped when the
        // fragment is not attached to an activity.
        fragment.activity?.overridePendingTransition(R.anim.alpha_ac_in, R.anim.alpha_ac_out)
    }
}
