/*
 * Opens QAdetailsActivity for a question with the same steps as
 * SimpleModelMultipleAdapterConvertLambda24: an explicit Intent from the adapter's context, the
 * question id as the "id" extra, the start, then the alpha_ac_in and alpha_ac_out animations.
 */
package com.quararia.millionsboss.ui.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import com.quararia.millionsboss.R
import com.quararia.millionsboss.ui.activity.QAdetailsActivity
import com.quararia.millionsboss.ui.model.Questions
import com.quararia.millionsboss.ui.model.SimpleModelMultiple
import com.quararia.millionsboss.utils.fillIntentArguments
import czh.adapter.holer.AnkoViewHolder
import kotlin.jvm.internal.Lambda

internal class SimpleModelMultipleAdapterConvertLambda25(private val data: Questions, private val adapter: SimpleModelMultipleAdapter, private val item: SimpleModelMultiple, private val holder: AnkoViewHolder) : Lambda<Unit>(1), Function1<View, Unit> {
    override fun invoke(it: View) {
        val context: Context = adapter.mContext
        val intent = Intent(context, QAdetailsActivity::class.java)
        fillIntentArguments(intent, arrayOf("id" to data.id))
        // The safe cast means the transition override is skipped when the adapter's context is not
        // an Activity.
        context.startActivity(intent)
        (context as? Activity)?.overridePendingTransition(R.anim.alpha_ac_in, R.anim.alpha_ac_out)
    }
}
