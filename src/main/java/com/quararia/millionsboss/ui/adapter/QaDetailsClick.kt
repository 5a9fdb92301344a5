/*
 * Click handler for a question-and-answer item: it opens QAdetailsActivity with the WdMsg's
 * questionsId from the adapter's context, then fades the transition when that context is an
 * Activity.
 */
package com.quararia.millionsboss.ui.adapter

import android.app.Activity
import android.content.Intent
import android.view.View
import com.quararia.millionsboss.R
import com.quararia.millionsboss.ui.activity.QAdetailsActivity
import com.quararia.millionsboss.ui.model.SimpleModelMultiple
import com.quararia.millionsboss.ui.model.WdMsg
import com.quararia.millionsboss.utils.fillIntentArguments
import czh.adapter.holer.AnkoViewHolder

/**
 * 问答的详细信息的点击
 *
 * @property data WdMsg
 * @property adapter SimpleModelMultipleAdapter
 * @property item SimpleModelMultiple
 * @property holder AnkoViewHolder
 */
class QaDetailsClick(private val data: WdMsg,
                     private val adapter: SimpleModelMultipleAdapter,
                     private val item: SimpleModelMultiple,
                     private val holder: AnkoViewHolder) : (View) -> Unit {

    override fun invoke(it: View) {
        val context = adapter.mContext
        val intent = Intent(context, QAdetailsActivity::class.java)
        // The id comes from data.questionsId under the key "id"; this uses the app's own utils
        // fillIntentArguments.
        fillIntentArguments(intent, arrayOf("id" to data.questionsId))
        // The transition call must come after startActivity to affect this launch.
        context.startActivity(intent)
        (context as? Activity)?.overridePendingTransition(R.anim.alpha_ac_in, R.anim.alpha_ac_out)
    }

}
