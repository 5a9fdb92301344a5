/*
 * Click handler that toggles a question's collected state on screen and in the model, then posts
 * CollectEvent code 2.
 */
package com.quararia.millionsboss.ui.adapter

import android.view.View

import com.quararia.millionsboss.ui.event.CollectEvent
import com.quararia.millionsboss.ui.fragment.business.QAitemUI
import com.quararia.millionsboss.ui.model.Questions
import com.quararia.millionsboss.utils.eventbus

class QuestionCollectClick internal constructor(private val ui: QAitemUI,private val data: Questions) : (View) -> Unit {

    override fun invoke(v: View) {
        ui.cvSouCang.isChecked = !ui.cvSouCang.isChecked
        data.whetherCollection = !data.whetherCollection
        // A null question id is posted as an empty string.
        eventbus.post(CollectEvent(2, data.id ?: ""))
    }
}
