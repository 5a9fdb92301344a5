/*
 * Runs the open-shop form, where the user enters a shop name and picks a store type, an industry
 * and a main business category from bottom sheets. Each choice is stored in a field and shown in
 * the matching view of `ui`. complete() checks the fields in a fixed order and packs them into a
 * JSON string. It then opens the personal or the enterprise settlement screen with that string.
 * The activity stays subscribed to EventBus until it is destroyed, so an OpenShopFinishEvent from
 * a later screen closes it.
 */
package com.quararia.millionsboss.ui.activity.shop.activity

import android.content.Intent
import android.widget.Toast
import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.base.AnkoActivity
import com.quararia.millionsboss.base.safeLaunch
import com.quararia.millionsboss.ui.activity.shop.layout.OpenShopActivityUI
import com.quararia.millionsboss.ui.event.OpenShopFinishEvent
import com.quararia.millionsboss.utils.bottomSheets
import com.quararia.millionsboss.utils.isEmpty
import com.quararia.millionsboss.utils.textString
import czh.fast.lib.utils.fillIntentArguments
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.setContentView
import org.json.JSONObject

class OpenShopActivity() : AnkoActivity() {
    val ui = OpenShopActivityUI()
    var name: String = ""
    // 1: personal store, 2: enterprise store
    var storeType: Int? = null
    var industryId: String = ""
    var industryName: String = ""
    var mainBusinessName: String = ""
    override fun ankoLayout() {
        ui.setContentView(this)
    }


    override fun afterInitView() {
        setLightStatusBar()
    }


    fun getCategory(){
        val str = "虚拟商品,普通商品,医疗健康"
        val list = str.split(",").toMutableList()
        val str2 = "游戏服务/直播、本地化生活服务、电影/演出/体育赛事、个性定制/设计服务、购物卡/礼品卡/代金券、婚庆/摄影/摄像服务、教育培训、景点门票/周边游、旅游路线/商品/服务、生活缴费、影视/会员/腾讯QQ专区、特价酒店/客栈/公寓旅馆、网络服务/软件、网上营业厅、休闲娱乐"
        // Hints line up by index with `list`, so picking category i shows list2[i]. For example,
        // index 1 shows the second hint.
        val list2 =  mutableListOf<String>(
            str2,
             "普通商品类目可发布大部分商品，如需发布虚拟商品或者医药健康商品，请下拉选择主营类目。",
            "保健食品/膳食营养补充食品、传统滋补品、OTC药品、精制中药材、隐形眼镜/护理液、成人用品、医疗健康服务、器械保健(个人店无法售卖OTC药品/隐形眼镜/医疗健康服务，如有需要请选择普通企业店类型入驻或前往电脑端入驻)\n"+
            "《互联网药品信息服务资格证》/《互联网药品交易服务资格证》/《药品经营许可证》/《医疗器械经营许可证》，以上4项中满足任意一项即可申请入驻该主营类目，入驻后在店铺资质处补齐即可，不同一级类目商品需要资质不同。"
        )

            this@OpenShopActivity.bottomSheets("选择主营类目", list) { int ->
            mainBusinessName = list[int]
            ui.tvCategory.text = mainBusinessName
            ui.tvHint.text = list2[int]
        }
    }
    fun getStoreType_2() {
        val list: MutableList<String> = "个人店铺,企业店铺".split(",").toMutableList()
        // The picked index is shifted by one, so index 0 (personal) gives storeType 1 and index 1
        // (enterprise) gives 2. complete() sends only 1 to the personal screen.
        bottomSheets("店铺类型", list) { int ->
            storeType = int+1
            ui.tvStoreType.text = list[int]
        }
    }

    /**
     * The first empty field stops the method with a toast, so at most one message shows per tap
     * and nothing is sent until all four checks pass.
     */
    fun complete() {
        if (ui.et.isEmpty()){
            Toast.makeText(this,"请输入店铺名称",Toast.LENGTH_SHORT).show()
            return
        }
        if (storeType == null){
            Toast.makeText(this,"请选择店铺类型",Toast.LENGTH_SHORT).show()
            return
        }
        if (industryId.isEmpty()){
            Toast.makeText(this,"请选择所属行业",Toast.LENGTH_SHORT).show()
            return
        }
        if (mainBusinessName.isEmpty()){
            Toast.makeText(this,"请选择主营类目",Toast.LENGTH_SHORT).show()
            return
        }
        val obj = JSONObject()
        obj.put("name", ui.et.textString())
        // storeType cannot be null here after the earlier check, so the key is always written.
        storeType?.let { obj.put("storeType", it) }
        obj.put("mainBusinessName", mainBusinessName)
        obj.put("industryId", industryId)
        obj.put("industryName", industryName)
        val data = obj.toString()
        // Any value other than 1 goes to the enterprise flow, so a store type of 2 opens
        // EnterpriseSettledActivity.
        if (storeType == null || storeType != 1) {
            val intent = Intent(this, EnterpriseSettledActivity::class.java)
            fillIntentArguments(intent, arrayOf("data" to data))
            startActivity(intent)
        } else {
            val intent = Intent(this, PersonalSettlementActivity::class.java)
            fillIntentArguments(intent, arrayOf("data" to data))
            startActivity(intent)
        }
    }

    fun getIndustry() {
        showLoading()
        presenterScope.safeLaunch {
            // Names are collected in the same order as `data`, so the picked index reads the
            // matching id and name back from `data`.
            block = {
                val request = apiservice.getIndustry()
                val data = request.data
                val nameList = mutableListOf<String>()
                data.forEach { nameList.add(it.name) }
                this@OpenShopActivity.bottomSheets("选择行业", nameList) { int ->
                    industryId = data[int].id
                    industryName = data[int].name
                    ui.tvIndustry.text = industryName
                }
            }
            // Hiding the indicator here pairs it with the showLoading() call made before the
            // request starts.
            onFinally = {
                hideLoading()
            }
        }
    }
    override fun onStart() {
        super.onStart()
        // onStart can run many times, and EventBus rejects registering the same subscriber twice,
        // so the check keeps later starts from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering only here keeps the activity subscribed while a later screen is in front.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: OpenShopFinishEvent) {
        finish()
    }

}
