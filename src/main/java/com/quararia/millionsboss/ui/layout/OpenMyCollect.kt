/*
 * Opens MyCollectActivity from the PersonalFragment that owns the AnkoContext whenever the bound
 * view is clicked, using the alpha_ac animation pair.
 */
package com.quararia.millionsboss.ui.layout

import android.content.Intent
import android.view.View
import com.quararia.millionsboss.R
import com.quararia.millionsboss.ui.activity.MyCollectActivity
import com.quararia.millionsboss.ui.fragment.PersonalFragment
import kotlin.jvm.internal.Lambda
import org.jetbrains.anko.AnkoContext

internal class OpenMyCollect(private val context: AnkoContext<PersonalFragment>, private val ui: PersonalFragmentUI) :
    Lambda<Unit>(1), Function1<View, Unit> {
    override fun invoke(view: View) {
        val fragment = context.owner
        fragment.startActivity(Intent(fragment.activity, MyCollectActivity::class.java))
        // Overrides the transition of the launch just started, and does nothing if the fragment is
        // detached from its activity.
        fragment.activity?.overridePendingTransition(R.anim.alpha_ac_in, R.anim.alpha_ac_out)
    }
}
