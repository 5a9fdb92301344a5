/*
 * Starts MyLiveActivity from the owning PersonalFragment on each click, then sets alpha_ac_in and
 * alpha_ac_out as the transition for that launch.
 */
package com.quararia.millionsboss.ui.layout

import android.content.Intent
import android.view.View
import com.quararia.millionsboss.R
import com.quararia.millionsboss.ui.activity.live.MyLiveActivity
import com.quararia.millionsboss.ui.fragment.PersonalFragment
import kotlin.jvm.internal.Lambda
import org.jetbrains.anko.AnkoContext

internal class OpenMyLive(private val context: AnkoContext<PersonalFragment>, private val ui: PersonalFragmentUI) :
    Lambda<Unit>(1), Function1<View, Unit> {
    override fun invoke(view: View) {
        val fragment = context.owner
        fragment.startActivity(Intent(fragment.activity, MyLiveActivity::class.java))
        // Kept after startActivity because the override only affects the transition just
        // requested, and it is skipped while the activity is null.
        fragment.activity?.overridePendingTransition(R.anim.alpha_ac_in, R.anim.alpha_ac_out)
    }
}
