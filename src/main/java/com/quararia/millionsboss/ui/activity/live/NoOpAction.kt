/*
 * Zero-argument action whose body does nothing when invoked.
 */
package com.quararia.millionsboss.ui.activity.live

internal object NoOpAction : () -> Unit {
    override fun invoke() {

    }

}
