/*
 * Gives a TextView a throttled click that opens MyOrderActivity with index 0, then adds the
 * icon_next drawable on its right.
 */
package com.quararia.millionsboss.ui.layout

import android.content.Intent
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.quararia.millionsboss.R
import com.quararia.millionsboss.ui.activity.MyOrderActivity
import com.quararia.millionsboss.utils.fillIntentArguments
import com.quararia.millionsboss.utils.rightDrawable
import com.quararia.millionsboss.utils.throttleClicks
import org.jetbrains.anko.AnkoContext

internal class PersonalFragmentUICreateViewLambda6(private val context: AnkoContext<Fragment>, private val ui: PersonalFragmentUI) : (TextView) -> Unit {
    override fun invoke(p1: TextView) {
        p1.throttleClicks {
            val startIntent = Intent(context.owner.activity, MyOrderActivity::class.java)
            // Lambdas 7, 8 and 9 pass 1, 2 and 3 to the same activity, so this index is the only
            // thing that tells them apart.
            startIntent.fillIntentArguments("index" to 0)
            context.owner.startActivity(startIntent)
            // This must come right after startActivity for the transition to apply to this launch;
            // the ?. skips it when activity is null.
            context.owner.activity?.overridePendingTransition(R.anim.alpha_ac_in, R.anim.alpha_ac_out)
        }

        p1.rightDrawable(R.mipmap.icon_next, 14, 22, 20)
    }

}
