/*
 * Shows the user's saved consignee addresses as a list and lets them add, refresh, set default or
 * delete entries. refresh fetches the addresses in presenterScope and turns each one into a list
 * row, followed by one trailing footer row. The title-bar button opens AddAddressActivity. Changes
 * come back as AddressEvent posts on EventBus, which the activity subscribes to from onStart until
 * onDestroy. onEvent then reloads the list or hands the id to AddAddressPresenter.
 */
package com.quararia.millionsboss.ui.activity.address

import android.content.Intent
import com.quararia.millionsboss.R
import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.base.BaseListActivity
import com.quararia.millionsboss.ui.contract.AddAddressContract
import com.quararia.millionsboss.ui.event.AddressEvent
import com.quararia.millionsboss.ui.model.SimpleModelMultiple
import com.quararia.millionsboss.ui.presenter.AddAddressPresenter
import com.quararia.millionsboss.utils.fillIntentArguments
import com.quararia.millionsboss.utils.throttleClicks
import android.widget.Toast
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MoreActivity : BaseListActivity(), AddAddressContract.View {
    var mPresenter = AddAddressPresenter(this)
    private val title = "地址管理"

    override fun setLayoutManager() {

        setLightStatusBar()

        ui.bar.rightText = "添加"
        ui.bar.tvRight.throttleClicks {
            val intent = Intent(this@MoreActivity, AddAddressActivity::class.java)
            // Passes type = 1 to AddAddressActivity through the intent extras.
            fillIntentArguments(intent, arrayOf("type" to 1))
            startActivity(intent)
            overridePendingTransition(R.anim.alpha_ac_in, R.anim.alpha_ac_out)
        }

    }


    /**
     * 刷新
     */
    override fun refresh() {
        presenterScope.launch {
            try {
                val result = apiservice.getConsignee()
                val data = mutableListOf<SimpleModelMultiple>()
                var item: SimpleModelMultiple
                result.data.forEach {
                    item = SimpleModelMultiple(20)//设置adapter的type
                    item.mAddress = it//设置数据
                    data.add(item)
                }
                // Always appends exactly one row after the address rows: type 8 when the response
                // is empty, type 4 otherwise. For example, three addresses give four rows.
                if (result.data.size == 0) data.add(SimpleModelMultiple(8)) else data.add(SimpleModelMultiple(4))

                requestEnd()
                // isLoadMore comes from BaseListActivity and is passed through unchanged.
                onResult(data, isLoadMore, false)
            } catch (e: Throwable) {
                // Rethrown so that cancelling presenterScope stops the coroutine instead of being
                // reported as a failed request with a toast.
                if (e is CancellationException) throw e
                //请求失败时结束加载并提示
                requestEnd()
                Toast.makeText(this@MoreActivity, e.message ?: e.toString(), Toast.LENGTH_SHORT).show()
            }
        }
    }

    override val title_2: String get() {
        return title
    }

    override fun doSomeThing() {

    }

    override fun success() {
        //成功
    }

    override fun onStart() {
        super.onStart()
        // onStart runs on every return to the foreground. EventBus throws if the same subscriber
        // registers twice, so registration happens only once per instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears every sticky event on the default bus, not just AddressEvent, before
        // unregistering. A stale sticky event is therefore not replayed to the next subscriber.
        EventBus.getDefault().removeAllStickyEvents();//注意顺序
        EventBus.getDefault().unregister(this);
    }

    /**
     * Because the subscription is sticky, the last sticky AddressEvent posted before register is
     * delivered right away when registering. Delivery is on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(e: AddressEvent) {
        // Any type other than 1, 2 or 3 is ignored.
        when (e.type) {
            1 ->
                refresh()
            2 ->
                mPresenter.default(e.id)
            3 ->
                mPresenter.delete(e.id)

        }
    }
}
