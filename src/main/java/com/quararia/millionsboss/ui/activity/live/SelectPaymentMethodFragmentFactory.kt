/*
 * Factory function object that creates a new SelectPaymentMethodFragment on each invocation.
 */
package com.quararia.millionsboss.ui.activity.live

import com.quararia.millionsboss.ui.fragment.SelectPaymentMethodFragment

internal object SelectPaymentMethodFragmentFactory : () -> SelectPaymentMethodFragment {
    override fun invoke() = SelectPaymentMethodFragment()
}
