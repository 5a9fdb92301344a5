/*
 * Click handler that opens MyPurseActivity from the Fragment that owns the AnkoContext and applies
 * the same alpha fade transition used by the header navigation.
 */
package com.quararia.millionsboss.ui.layout

import android.content.Intent
import android.view.View

import androidx.fragment.app.Fragment

import com.quararia.millionsboss.R
import com.quararia.millionsboss.ui.activity.wallet.MyPurseActivity

import org.jetbrains.anko.AnkoContext

internal class CreateViewMyPurseClick(private val context: AnkoContext<*>, private val ui: PersonalFragment2UI) : Function1<View, Unit> {
    override fun invoke(it: View) {
        // The owner must be a Fragment, or this cast throws.
        val activity = context.owner as Fragment
        activity.startActivity(Intent(activity.activity, MyPurseActivity::class.java))
        activity.activity?.overridePendingTransition(R.anim.alpha_ac_in, R.anim.alpha_ac_out)
    }
}
