/*
 * Click handler that opens MyOrderActivity with "index" 2 filled into the intent, starting it
 * through the owner fragment and then overriding the transition.
 */
package com.quararia.millionsboss.ui.layout

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import com.quararia.millionsboss.R
import com.quararia.millionsboss.ui.activity.MyOrderActivity
import com.quararia.millionsboss.utils.fillIntentArguments
import org.jetbrains.anko.AnkoContext

class OrderIndex2Click(private val context: AnkoContext<Fragment>, private val ui: PersonalFragment2UI) : (View) -> Unit {
    override fun invoke(v: View) {
        val owner = context.owner
        val intent = Intent(owner.activity, MyOrderActivity::class.java)
        // This value is the only difference from the other OrderIndexNClick handlers.
        fillIntentArguments(intent, arrayOf("index" to 2))
        owner.startActivity(intent)
        // Called after startActivity so it takes effect for this launch; skipped if activity is
        // null.
        owner.activity?.overridePendingTransition(R.anim.alpha_ac_in, R.anim.alpha_ac_out)
    }
}
