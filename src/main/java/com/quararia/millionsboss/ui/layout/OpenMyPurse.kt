/*
 * Click handler that launches MyPurseActivity through the owning PersonalFragment and replaces the
 * default transition with the alpha_ac pair.
 */
package com.quararia.millionsboss.ui.layout

import android.content.Intent
import android.view.View
import com.quararia.millionsboss.R
import com.quararia.millionsboss.ui.activity.wallet.MyPurseActivity
import com.quararia.millionsboss.ui.fragment.PersonalFragment
import kotlin.jvm.internal.Lambda
import org.jetbrains.anko.AnkoContext

internal class OpenMyPurse(private val context: AnkoContext<PersonalFragment>, private val ui: PersonalFragmentUI) :
    Lambda<Unit>(1), Function1<View, Unit> {
    override fun invoke(view: View) {
        val fragment = context.owner
        fragment.startActivity(Intent(fragment.activity, MyPurseActivity::class.java))
        // The ordering matters because the override applies to the most recent launch, and the ?.
        // makes this a no-op when the fragment has no activity.
        fragment.activity?.overridePendingTransition(R.anim.alpha_ac_in, R.anim.alpha_ac_out)
    }
}
