/*
 * Declares a question-detail View and Presenter. getData and getList each take an id string,
 * questionsReply posts a JSONObject, and the View has bind overloads for one question or a mutable
 * list of replies.
 */
package com.quararia.millionsboss.ui.contract

import com.quararia.millionsboss.base.BasePresenter
import com.quararia.millionsboss.base.BaseView
import com.quararia.millionsboss.ui.model.Questions
import com.quararia.millionsboss.ui.model.QuestionsReply

import org.json.JSONObject

interface QAdetailsContract {
    interface View : BaseView {
        fun bind(replies: MutableList<QuestionsReply>)
        fun bind(question: Questions)
    }

    interface Presenter : BasePresenter {
        fun getList(id: String)

        fun questionsReply(obj: JSONObject)
        fun getData(id: String)
    }
}
