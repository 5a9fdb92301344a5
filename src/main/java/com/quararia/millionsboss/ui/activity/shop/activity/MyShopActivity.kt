/*
 * Shows the user's shop status as one list item. After the layout is set, the adapter is bound and
 * the store check is fetched, and it is fetched again on every restart. The result picks item type
 * 56 or 55 and replaces the adapter data, while the adapter's noshop callback opens
 * OpenShopActivity.
 */
package com.quararia.millionsboss.ui.activity.shop.activity

import android.content.Intent
import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.base.AnkoActivity
import com.quararia.millionsboss.ui.adapter.SimpleModelMultipleAdapter
import com.quararia.millionsboss.ui.layout.MyShopActivityUI
import com.quararia.millionsboss.ui.model.SimpleModelMultiple
import com.vise.log.ViseLog
import kotlinx.coroutines.launch
import org.jetbrains.anko.setContentView

/**
 * @Description    我的店铺
 */
class MyShopActivity: AnkoActivity(){

    val ui = MyShopActivityUI()

    /**
     * Lazy, so the adapter and its callback are built on first use in afterInitView, with no
     * initial data.
     */
    val mAdapter: SimpleModelMultipleAdapter by lazy {
        SimpleModelMultipleAdapter(null).apply {
            noshop = {

                startActivity(Intent(this@MyShopActivity,OpenShopActivity::class.java))

            }
        }
    }


    override fun ankoLayout() {
        ui.setContentView(this)
    }

    override fun afterInitView() {

        setLightStatusBar()

        ui.rcv.adapter = mAdapter

        getData()
    }

    override fun onRestart() {
        super.onRestart()

        // Refetches on return, for example from OpenShopActivity, so the item shows the current
        // hasStore value.
        getData()

    }

    fun getData(){

        presenterScope.launch {
            try {

                val judgeShopName = apiservice.judgeShopName()

                // Any other code leaves the list as it was.
                if (judgeShopName.code == 200){

                    // If data is null this throws, and the catch below only logs it.
                    val judge = judgeShopName.data!!.hasStore
                    val listData = mutableListOf<SimpleModelMultiple>()

                    // item type: 56 when the user already has a shop, 55 otherwise
                    listData.add(SimpleModelMultiple(if (judge) 56 else 55).apply {
                        this.mJudgeShopName = judgeShopName.data
                    })

                    mAdapter.replaceData(listData)

                }

            }catch (e:Throwable){
                ViseLog.d(e)
            }
        }

    }


}
