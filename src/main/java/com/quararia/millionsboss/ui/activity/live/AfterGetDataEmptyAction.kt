/*
 * Stateless callback whose invoke does nothing; the click handler passes it as getAcpForZeGo's
 * second action.
 */
package com.quararia.millionsboss.ui.activity.live

object AfterGetDataEmptyAction: ()->Unit {
    override fun invoke() {

    }
}
