/*
 * Declares a View that receives attention state and a Presenter whose requests are keyed by user
 * or item id strings.
 */
package com.quararia.millionsboss.ui.contract

import com.quararia.millionsboss.base.BasePresenter
import com.quararia.millionsboss.base.BaseView

interface AttentionContract {
    interface View : BaseView {
        fun isAttention(isAttention: Boolean)
        fun updateAttentionStatus(userID: String, status: Int)
    }

    interface Presenter : BasePresenter {
        fun getStatus(id: String)
        /**
         * id defaults to null, so callers may omit it and implementations must accept a null id.
         */
        fun attention(id: String? = null)
        fun cancelAttention(id: String)
        fun updateAttentionStatus(userID: String, id: String?)
    }
}
