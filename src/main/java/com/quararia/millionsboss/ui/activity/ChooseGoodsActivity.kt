/*
 * Lets the user pick goods and returns the selection over the event bus. ChooseGoodsPresenter
 * loads the goods and calls back either onResult or noShop. onResult replaces the adapter data and
 * reapplies the ids passed in the "commodityIds" extra. noShop offers to open OpenShopActivity.
 * Goods load on first display, on retry from the Gloading status view, and on every onRestart, so
 * items added in AddGoodsActivity show up on return. Confirming posts one of two events, chosen by
 * the "isAnchorGoodsFragment" extra, and then finishes. onDestroy cancels the presenter.
 */
package com.quararia.millionsboss.ui.activity

import com.google.gson.reflect.TypeToken
import com.quararia.millionsboss.base.AnkoActivity
import com.quararia.millionsboss.ui.activity.shop.activity.OpenShopActivity
import com.quararia.millionsboss.ui.adapter.ChooseGoodsAdapter
import com.quararia.millionsboss.ui.contract.ChooseGoodsContract
import com.quararia.millionsboss.ui.event.AnchorGoodsFragmentEvent
import com.quararia.millionsboss.ui.event.ChooseGoodsEvent
import com.quararia.millionsboss.ui.event.CommodityId
import com.quararia.millionsboss.ui.layout.ChooseGoodsActivityUI
import com.quararia.millionsboss.ui.model.Commodity
import com.quararia.millionsboss.ui.presenter.ChooseGoodsPresenter
import com.quararia.millionsboss.utils.eventbus
import com.quararia.millionsboss.utils.gson
import com.quararia.millionsboss.utils.optString
import com.quararia.millionsboss.utils.showIosDialog
import com.quararia.millionsboss.utils.throttleClicks
import czh.fast.lib.widget.Gloading
import android.content.Intent
import org.jetbrains.anko.setContentView

class ChooseGoodsActivity : AnkoActivity(), ChooseGoodsContract.View {

    val ui = ChooseGoodsActivityUI()

    override fun ankoLayout() {
        ui.setContentView(this)
    }

    var mPresenter = ChooseGoodsPresenter(this)

    /**
     * Being lazy, this reads isShow only on first use, when the intent is already available.
     */
    val mAdapter by lazy { ChooseGoodsAdapter(null, isShow) }

    val isAnchorGoodsFragment: Boolean by lazy {
        intent?.extras?.getBoolean("isAnchorGoodsFragment") ?: false
    }

    /**
     * A missing or malformed extra makes the parse throw, and the catch yields null.
     */
    val commodityIds: List<CommodityId>? by lazy {
        try {
            gson.fromJson<List<CommodityId>>(optString("commodityIds"), object : TypeToken<List<CommodityId>>() {}.type)
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Bundle.getBoolean returns false for a missing key, so the true default applies only when the
     * intent or its extras are null.
     */
    val isShow: Boolean by lazy {
        intent?.extras?.getBoolean("isShow") ?: true
    }

    override fun onLoadRetry() {
        mPresenter.getGoods()
    }

    override fun initStatusViewIfNeed() {
        // The status wrapper is created once and reused on later calls.
        if (mHolder == null) mHolder = Gloading.getDefault().wrap(ui.vl).withRetry {
            onLoadRetry()
        }
    }

    /**
     * Reloads every time the user comes back to this screen, for example after adding goods.
     */
    override fun onRestart() {
        super.onRestart()
        mPresenter.getGoods()
    }

    override fun afterInitView() {
        setLightStatusBar()

        ui.rcv.adapter = mAdapter

        showLoadingView()
        mPresenter.getGoods()

        ui.bar.tvRight.setOnClickListener {
            startActivity(Intent(this, AddGoodsActivity::class.java))
        }

        // Throttling guards against a quick double tap posting the event twice before finish.
        ui.tvOK.throttleClicks {
            if (isAnchorGoodsFragment) {
                eventbus.post(AnchorGoodsFragmentEvent(2, commodityIds = mAdapter.getSelect().toMutableList()))
                finish()
            } else {
                eventbus.post(ChooseGoodsEvent(mAdapter.getSelect().toMutableList()))
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.cancel()
    }

    override fun onResult(it: MutableList<Commodity>) {
        mAdapter.replaceData(it)
        // Runs after replaceData, so each reload reapplies the preselection to the freshly loaded
        // items.
        mAdapter.setSelect(commodityIds)
    }

    override fun noShop() {
        showIosDialog("您还没有创建店铺，立即去创建？") {
            startActivity(Intent(this, OpenShopActivity::class.java))
        }
    }
}
