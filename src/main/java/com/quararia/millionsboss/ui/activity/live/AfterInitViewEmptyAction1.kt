/*
 * Stateless no-argument callback whose invoke does nothing and returns Unit.
 */
package com.quararia.millionsboss.ui.activity.live

object AfterInitViewEmptyAction1: ()->Unit {
    override fun invoke() {

    }
}
