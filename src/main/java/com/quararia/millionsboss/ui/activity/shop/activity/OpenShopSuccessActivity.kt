/*
 * Shows the shop-opened screen. Pressing back posts OpenShopFinishEvent before the normal back
 * handling, so an open OpenShopActivity finishes too and the user does not return to the form.
 */
package com.quararia.millionsboss.ui.activity.shop.activity

import com.quararia.millionsboss.base.AnkoActivity
import com.quararia.millionsboss.ui.activity.shop.layout.OpenShopSuccessActivityUI
import com.quararia.millionsboss.ui.event.OpenShopFinishEvent
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.setContentView

class OpenShopSuccessActivity():AnkoActivity(){
    val ui = OpenShopSuccessActivityUI()
    override fun ankoLayout() {
        ui.setContentView(this)
    }

    override fun afterInitView() {
        setLightStatusBar()
    }

    override fun onBackPressed() {
        EventBus.getDefault().post(OpenShopFinishEvent())
        super.onBackPressed()
    }
}
