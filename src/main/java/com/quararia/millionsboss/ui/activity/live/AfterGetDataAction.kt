/*
 * A no-op callback object; invoking it does nothing and returns Unit.
 */
package com.quararia.millionsboss.ui.activity.live

internal object AfterGetDataAction : () -> Unit {
    override fun invoke() {

    }
}
