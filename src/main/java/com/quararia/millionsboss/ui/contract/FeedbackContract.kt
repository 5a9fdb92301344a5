/*
 * Declares a Presenter that sends one feedback string and a View that is told of success with no
 * data.
 */
package com.quararia.millionsboss.ui.contract

import com.quararia.millionsboss.base.BasePresenter
import com.quararia.millionsboss.base.BaseView

interface FeedbackContract {
    interface View : BaseView {
        fun success()

    }

    interface Presenter : BasePresenter {
        fun feedBack(content: String)
    }
}
