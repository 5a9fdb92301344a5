/*
 * On each click, starts VerifiedActivity from the PersonalFragment that owns the AnkoContext and
 * replaces the default transition with the alpha_ac animation pair.
 */
package com.quararia.millionsboss.ui.layout

import android.content.Intent
import android.view.View
import com.quararia.millionsboss.R
import com.quararia.millionsboss.ui.activity.verified.VerifiedActivity
import com.quararia.millionsboss.ui.fragment.PersonalFragment
import kotlin.jvm.internal.Lambda
import org.jetbrains.anko.AnkoContext

internal class OpenVerified(private val context: AnkoContext<PersonalFragment>, private val ui: PersonalFragmentUI) :
    Lambda<Unit>(1), Function1<View, Unit> {
    override fun invoke(view: View) {
        val fragment = context.owner
        fragment.startActivity(Intent(fragment.activity, VerifiedActivity::class.java))
        // Placed after startActivity because the override applies to the launch just requested,
        // and the ?. skips it when the fragment is detached.
        fragment.activity?.overridePendingTransition(R.anim.alpha_ac_in, R.anim.alpha_ac_out)
    }
}
