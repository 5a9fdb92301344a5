/*
 * Supplies a new BuyNumFragment instance on every invocation, never a shared one.
 */
package com.quararia.millionsboss.ui.activity.live

import com.quararia.millionsboss.ui.fragment.BuyNumFragment

internal object BuyNumFragmentFactory : () -> BuyNumFragment {
    override fun invoke() = BuyNumFragment()
}
