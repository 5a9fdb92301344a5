/*
 * Opens the question detail screen for one question: it builds an explicit Intent for
 * QAdetailsActivity from the adapter's context, attaches the question's id under the key "id"
 * through fillIntentArguments, starts the activity and then applies the alpha_ac_in and
 * alpha_ac_out animations.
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

internal class SimpleModelMultipleAdapterConvertLambda24(private val data: Questions, private val adapter: SimpleModelMultipleAdapter, private val item: SimpleModelMultiple, private val position: Int, private val holder: AnkoViewHolder) : Lambda<Unit>(1), Function1<View, Unit> {
    override fun invoke(it: View) {
        val context: Context = adapter.mContext
        val intent = Intent(context, QAdetailsActivity::class.java)
        fillIntentArguments(intent, arrayOf("id" to data.id))
        // overridePendingTransition must follow startActivity to affect this transition, and it
        // exists only on Activity, so a non-Activity context starts the screen with the default
        // animation.
        context.startActivity(intent)
        (context as? Activity)?.overridePendingTransition(R.anim.alpha_ac_in, R.anim.alpha_ac_out)
    }
}
