/*
 * Declares an empty View and Presenter pair that add nothing to their base interfaces.
 */
package com.quararia.millionsboss.ui.contract

import com.quararia.millionsboss.base.BasePresenter
import com.quararia.millionsboss.base.BaseView

interface BusinessContract {
    interface View : BaseView

    interface Presenter : BasePresenter
}
