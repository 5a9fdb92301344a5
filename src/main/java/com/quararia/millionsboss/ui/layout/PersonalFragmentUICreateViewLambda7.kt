/*
 * Opens MyOrderActivity with index 1 when invoked, starting it from the fragment held by the
 * AnkoContext. Unlike Lambda6, it has no throttleClicks wrapper, so every invocation starts the
 * activity again.
 */
package com.quararia.millionsboss.ui.layout

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import com.quararia.millionsboss.R
import com.quararia.millionsboss.ui.activity.MyOrderActivity
import com.quararia.millionsboss.utils.fillIntentArguments
import org.jetbrains.anko.AnkoContext

internal class PersonalFragmentUICreateViewLambda7(private val context: AnkoContext<Fragment>, private val ui: PersonalFragmentUI) : (View) -> Unit {
    override fun invoke(p1: View) {
        val startIntent = Intent(context.owner.activity, MyOrderActivity::class.java)
        startIntent.fillIntentArguments("index" to 1)
        context.owner.startActivity(startIntent)
        // It follows startActivity so the alpha_ac_in and alpha_ac_out pair replaces this launch's
        // transition.
        context.owner.activity?.overridePendingTransition(R.anim.alpha_ac_in, R.anim.alpha_ac_out)
    }
}
