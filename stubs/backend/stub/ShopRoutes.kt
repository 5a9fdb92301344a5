// Stand-in for the app's backend (uaa/, user/, boss/ APIs), which can't be had here: shops, goods (added, listed,
// put on and off shelf), goods orders (created, cancelled, shipped, received, tracked), recharge and paid-room
// orders, and the billing stand-in: it answers the payment request the app hands to WeChat Pay / Alipay, but no
// payment ever completes here, so orders stay unpaid.
package backend.stub

/** A good in the merged shape of Commodity, Shop and GoodsDetails; [link] is its tie to a live, if any. */
fun Store.goodsOut(g: Rec, link: Rec? = null): Rec = LinkedHashMap(g).apply {
    val seller = users[g.s("userId")] ?: rec()
    put("userName", seller.s("nickName")); put("agentUserId", g.s("userId"))
    put("image", g.list("images").firstOrNull()?.toString() ?: g.s("image") ?: "")
    put("availableStock", g.l("total").toString())
    put("liveCommodityId", link?.s("id"))
    put("isPreemption", link?.i("preemptionPay") == 1)
    put("preemptionNum", 0)
}

fun Store.orderOut(o: Rec): Rec = LinkedHashMap(o).apply { remove("buyerId"); remove("sellerId"); remove("log") }

/** Answers the app's payment request for [order]; the payment SDKs can't complete it here, so it stays unpaid. */
fun Call.payRequest(orderNo: String, amount: String, channel: Int): Any {
    val pay = st.config["pay"] as? Map<String, Any?> ?: emptyMap()
    return if (channel == 2) {
        val p = rec("appId" to pay.s("wxAppId"), "partnerId" to pay.s("wxPartnerId"), "prepayId" to "wx$orderNo",
            "packageValue" to "Sign=WXPay", "nonceStr" to st.md5(orderNo + st.secs()).take(16), "timeStamp" to st.secs().toString())
        // The sign here is an uppercase MD5 of the camelCase fields in sorted order with no key
        // appended, unlike WeChat Pay, whose APP sign covers the lowercase fields appid,
        // partnerid, prepayid, package, noncestr and timestamp, followed by &key= and the
        // merchant's API key.
        p.apply { put("sign", st.md5(p.toSortedMap().entries.joinToString("&") { "${it.key}=${it.value}" }).uppercase()) }
    } else {
        // This puts out_trade_no and total_amount straight into the query and signs it with a bare
        // MD5, unlike Alipay's app-pay order string, which carries them inside biz_content along
        // with charset, version and sign_type, and is signed with RSA or RSA2 under the app's
        // private key.
        val q = "app_id=${pay.s("aliAppId")}&method=alipay.trade.app.pay&out_trade_no=$orderNo&total_amount=$amount&timestamp=${st.now()}"
        "$q&sign=${st.md5(q)}"
    }
}

fun Router.shopRoutes() {
    // --- shops ---
    get("boss/v1/user_store/getByUserId") {
        st.storeOf(myId)?.let { LinkedHashMap(it).apply {
            put("hasStore", true); put("userKey", me.s("userKey"))
            put("backOrderNum", st.t("orders").where { o -> o.s("sellerId") == myId && o.i("orderStatus") == 2 }.size)
        } } ?: rec("hasStore" to false)
    }
    post("boss/v1/user_store") {
        if (st.storeOf(myId) != null) fail("您已开通店铺")
        val s = rec("userId" to myId, "name" to req("name"), "storeType" to int("storeType", 1), "auditStatus" to 1, "status" to 1)
        listOf("mainBusinessName", "industryId", "industryName", "idCardImageA", "idCardImageB", "realName", "idCard", "termType", "termTime",
            "phone", "companyName", "creditCode", "companyDetailAddress", "businessLicenseImage", "isThree", "organizationCodeImage",
            "taxRegistrationImage", "areaId", "areaName", "cityId", "cityName", "provinceId", "provinceName").forEach { k -> p(k)?.let { s[k] = it } }
        listOf("realName", "idCard", "idCardImageA", "idCardImageB").forEach { if (s.s(it).isNullOrBlank()) fail("请完善身份信息") }
        st.insert("stores", s)
    }
    put("boss/v1/user_store") {
        val s = st.storeOf(myId)?.takeIf { p("id") == null || it.s("id") == p("id") } ?: fail("店铺不存在")
        p("logo")?.let { s["logo"] = it }
        p("name")?.takeIf { it.isNotBlank() }?.let { s["name"] = it }
        st.touch(s)
    }
    fun Store.storeCard(s: Rec): Rec {
        val uid = s.s("userId")
        val live = onAir(uid)
        return rec("storeId" to s.s("id"), "userId" to uid, "name" to s.s("name"), "logo" to s.s("logo"), "storeType" to s.i("storeType"),
            "liveId" to live?.s("id"), "liveStatus" to (live != null),
            "commodityVos" to goods.where { it.s("userId") == uid && it.i("status") == 1 }.take(3)
                .map { rec("commodityId" to it.s("id"), "image" to goodsOut(it).s("image")) })
    }
    get("boss/v1/user_store/optimization/selectPage", pub = true) { st.page(this, st.t("stores").where { it.b("optimized") }.map { st.storeCard(it) }) }
    get("boss/v1/user_store/hotPush/selectPage", pub = true) {
        st.page(this, st.t("stores").all().sortedByDescending { s -> st.goods.where { it.s("userId") == s.s("userId") }.sumOf { it.l("sales") } }
            .map { st.storeCard(it) })
    }

    // --- goods: status 1 on the shelf, 2 off ---
    fun Call.myGoods(id: String?) = st.goods[id]?.takeIf { it.s("userId") == myId } ?: fail("商品不存在")
    get("boss/v1/commodityType/list", pub = true) { st.t("commodityTypes").where { it.i("status") == 1 }.sortedBy { it.i("orderNo") } }
    post("boss/v1/commodity") {
        st.storeOf(myId) ?: fail("请先开通店铺")
        val price = p("price")?.toDoubleOrNull()?.takeIf { it > 0 } ?: fail("请输入正确的价格")
        val total = p("total")?.toDoubleOrNull()?.toLong()?.takeIf { it >= 0 } ?: fail("请输入正确的库存")
        val images = list("images").mapNotNull { (it as? Map<*, *>)?.get("url")?.toString() ?: it?.toString() }
        if (images.isEmpty()) fail("请选择商品封面")
        val type = st.t("commodityTypes")[p("typeId")]
        val g = st.insert("goods", rec("userId" to myId, "name" to req("name"), "price" to money(price), "originalPrice" to price,
            "total" to total, "sales" to 0, "orders" to 0, "status" to int("status", 1), "typeId" to p("typeId"),
            "typeName" to (type?.s("name") ?: p("typeName")), "images" to images.toMutableList(), "description" to req("description"),
            "detail" to p("detail"), "freight" to (p("freight")?.toDoubleOrNull()?.toLong() ?: 0L)))
        g["codeNo"] = "G" + g.s("id")
        st.goodsOut(g)
    }
    post("boss/v1/commodity/updateStatus") {
        val status = int("status")
        if (status != 1 && status != 2) fail("状态不正确")
        st.touch(myGoods(req("id")))["status"] = status
        true
    }
    delete("boss/v1/commodity/{id}") {
        val g = myGoods(p("id"))
        st.t("liveCommodities").where { it.s("commodityId") == g.s("id") }.forEach { st.t("liveCommodities").remove(it.s("id")) }
        st.goods.remove(g.s("id"))
        true
    }
    get("boss/v1/commodity/list") { st.goods.where { it.s("userId") == myId && it.i("status") == 1 }.map { st.goodsOut(it) } }
    get("boss/v1/commodity/selectPageList") {
        st.page(this, st.goods.where { it.s("userId") == myId && (p("status") == null || it.s("status") == p("status")) }.reversed().map { st.goodsOut(it) })
    }
    get("boss/v1/commodity/selectConsumerPageList", pub = true) {
        val seller = st.users[req("userId")] ?: fail("用户不存在")
        val onSale = st.goods.where { it.s("userId") == seller.s("id") && it.s("status") == (p("status") ?: "1") }
        st.page(this, onSale.map { st.goodsOut(it) }, extra = mapOf("headImage" to seller.s("headPortrait"), "nikeName" to seller.s("nickName"),
            "shopName" to st.storeOf(seller.s("id"))?.s("name")))
    }
    get("boss/v1/commodity/getById/{id}", pub = true) {
        val g = st.goods[p("id")] ?: fail("商品不存在")
        val seller = st.users[g.s("userId")] ?: rec()
        st.goodsOut(g).apply {
            put("shopName", st.storeOf(g.s("userId"))?.s("name")); put("nikeName", seller.s("nickName")); put("headImage", seller.s("headPortrait"))
            put("imageDetail", g.list("images").joinToString(","))
            put("recommendList", st.goods.where { it.s("userId") == g.s("userId") && it.i("status") == 1 && it !== g }.take(4).map { st.goodsOut(it) })
        }
    }
    get("boss/v1/commodity/{id}", pub = true) { st.goodsOut(st.goods[p("id")] ?: fail("商品不存在")) }

    // --- goods orders. orderStatus: 1 unpaid, 2 paid (to ship), 5 shipped, 6 closed, 8 received ---
    fun Call.order(id: String?, sellerSide: Boolean = false): Rec = st.t("orders")[id]?.takeIf {
        it.s("buyerId") == myId || (sellerSide && it.s("sellerId") == myId)
    } ?: fail("订单不存在")
    fun Store.log(o: Rec, what: String) {
        o.list("log").add(rec("time" to now(), "context" to what))
        o["log"] = o.list("log")
    }
    post("boss/v2/goodsOrder/creation") {
        val lines = list("goods").map { it as Map<*, *> }
        if (lines.isEmpty()) fail("请选择商品")
        val address = st.t("addresses").first { it.s("userId") == myId && it.i("defaultAddress") == 1 } ?: fail("请先设置默认收货地址", 300)
        val picked = lines.map { line ->
            val g = st.goods[line["commoditySkuId"]?.toString()] ?: fail("商品不存在")
            val num = (line["num"] as? Number)?.toLong() ?: 1L
            if (g.i("status") != 1) fail("商品「${g.s("name")}」已下架")
            if (g.s("userId") == myId) fail("不能购买自己的商品")
            if (num < 1 || g.l("total") < num) fail("商品「${g.s("name")}」库存不足")
            g to num
        }
        if (picked.map { it.first.s("userId") }.distinct().size > 1) fail("请分别购买不同店铺的商品")
        val goodsTotal = picked.sumOf { (g, n) -> g.d("price") * n }
        val freight = picked.maxOf { it.first.l("freight") }
        picked.forEach { (g, n) -> g["total"] = g.l("total") - n; g["orders"] = g.l("orders") + 1 }
        val o = st.insert("orders", rec("buyerId" to myId, "sellerId" to picked[0].first.s("userId"), "liveId" to p("liveId"),
            "nikeName" to (p("nikeName") ?: me.s("nickName")), "orderStatus" to 1, "createTime" to st.secs(), "payTime" to 0, "deliveryTime" to 0,
            "finishTime" to 0, "goodsTotalPrices" to money(goodsTotal), "logisticsPrices" to freight, "totalPrices" to money(goodsTotal + freight),
            "payPrices" to money(goodsTotal + freight), "log" to mutableListOf<Any?>(),
            "consignee" to rec(*listOf("name", "phone", "address", "postalCode", "provinceCode", "provinceName", "cityCode", "cityName", "areaCode", "areaName")
                .map { it to (address.s(it) ?: "") }.toTypedArray()).apply { put("nikeName", me.s("nickName")) }))
        val id = o.s("id")!!
        o["orderId"] = id
        o["orderNo"] = "MB" + st.secs() + id
        o["goods"] = picked.map { (g, n) ->
            rec("orderId" to id, "commodityId" to g.s("id"), "commoditySkuId" to g.s("id"), "commoditySku" to g.s("name"), "goodsName" to g.s("name"),
                "goodsImg" to st.goodsOut(g).s("image"), "goodsNum" to n, "goodsPrice" to g.s("price"), "goodsTotalPrices" to money(g.d("price") * n),
                "isLiveSell" to if (p("liveId") != null) 1 else 2)
        }
        st.log(o, "订单已提交，等待付款")
        st.orderOut(o)
    }
    get("boss/v2/goodsOrder/selectPage") {
        st.page(this, st.t("orders").where { it.s("buyerId") == myId && (p("status") == null || it.s("orderStatus") == p("status")) }.reversed().map { st.orderOut(it) })
    }
    get("boss/v2/goodsOrder/liverAppOrederList") {
        st.page(this, st.t("orders").where { it.s("sellerId") == myId && (p("status") == null || it.s("orderStatus") == p("status")) }.reversed().map { st.orderOut(it) })
    }
    get("boss/v2/goodsOrder/myoreder/{id}") { st.orderOut(order(p("id"), true)) }
    get("boss/v2/goodsOrder/cancelmyoreder/{id}") {
        val o = order(p("id"))
        if (o.i("orderStatus") != 1) fail("只能取消待付款的订单")
        o.list("goods").forEach { line -> (line as Map<*, *>).let { st.goods[it["commodityId"]?.toString()]?.let { g -> g["total"] = g.l("total") + ((it["goodsNum"] as? Number)?.toLong() ?: 0) } } }
        st.touch(o)["orderStatus"] = 6
        st.log(o, "订单已取消")
        st.orderOut(o)
    }
    get("boss/v2/goodsOrder/shipments") {
        val o = st.t("orders")[req("orderId")]?.takeIf { it.s("sellerId") == myId } ?: fail("订单不存在")
        if (o.i("orderStatus") != 2) fail("只能发货已付款的订单")
        st.touch(o).putAll(mapOf("orderStatus" to 5, "logisticsNo" to req("logisticsNo"), "logisticsType" to st.cfg("expressCompany"), "deliveryTime" to st.secs()))
        st.log(o, "卖家已发货，运单号 ${o.s("logisticsNo")}")
        st.orderOut(o)
    }
    get("boss/v2/goodsOrder/finishoreder/{id}") {
        val o = order(p("id"))
        if (o.i("orderStatus") != 5) fail("订单尚未发货")
        o.list("goods").forEach { line -> st.goods[(line as Map<*, *>)["commodityId"]?.toString()]?.let { it["sales"] = it.l("sales") + ((line["goodsNum"] as? Number)?.toLong() ?: 0) } }
        st.touch(o).putAll(mapOf("orderStatus" to 8, "finishTime" to st.secs()))
        st.log(o, "买家已确认收货，交易成功")
        st.orderOut(o)
    }
    get("boss/v2/goodsOrder/myexpressinfo/{id}") {
        val o = order(p("id"), true)
        if (o.s("logisticsNo") == null) fail("订单尚未发货")
        rec("com" to o.s("logisticsType"), "logisticsNo" to o.s("logisticsNo"),
            "info" to o.list("log").reversed().map { e -> (e as Map<*, *>).let { rec("context" to it["context"], "time" to it["time"], "ftime" to it["time"]) } })
    }
    // Top of the seize board: the earliest paid orders placed in the live.
    get("boss/v2/goodsOrder/gettheearliest/racetocontrol", pub = true) {
        st.t("orders").where { it.s("liveId") == req("liveId") && it.i("orderStatus") in listOf(2, 5, 8) }.sortedBy { it.l("payTime") }.take(5).map { o ->
            rec("buyDateTime" to o.l("payTime"), "buyTime" to java.text.SimpleDateFormat("HH:mm:ss").format(java.util.Date(o.l("payTime") * 1000)),
                "headPortrait" to (st.users[o.s("buyerId")]?.s("headPortrait") ?: ""))
        }
    }
    post("boss/v2/goodsOrder/goOnPay") {
        val o = order(req("orderId"))
        if (o.i("orderStatus") != 1) fail("订单状态不可支付")
        val channel = int("payChannel", 2)
        st.log(o, "发起${if (channel == 2) "微信" else "支付宝"}支付，等待支付结果")
        payRequest(o.s("orderNo")!!, o.s("payPrices")!!, channel)
    }

    // --- recharge, paid-room and quick-buy orders (boss/v1/goodsOrder); status 1 unpaid ---
    post("boss/v1/goodsOrder") {
        val code = req("goodsCode")
        val rule = st.t("rechargeRules").first { it.s("codeNo") == code }
        val live = if (code.startsWith("PR")) st.lives[code.removePrefix("PR")]?.takeIf { it.i("watchMode") == 3 } else null
        val g = st.goods.first { it.s("codeNo") == code }
        val (type, amount, name) = when {
            rule != null -> Triple(2, rule.d("rechargeAmount"), rule.s("name"))
            live != null -> Triple(3, live.d("payAmount"), "付费观看：${live.s("title")}")
            g != null -> Triple(1, g.d("price"), g.s("name"))
            else -> fail("商品不存在")
        }
        val channel = int("payChannel", 2)
        val o = st.insert("payOrders", rec("userId" to myId, "userName" to me.s("nickName"), "phone" to me.s("phone"), "orderType" to type,
            "payType" to int("payType", 1), "payChannel" to channel.toString(), "goodsCode" to code, "goodsName" to name,
            "goodsDescribe" to p("goodsDescribe"), "totalAmount" to money(amount), "realPayAmount" to money(amount), "liveId" to (live?.s("id") ?: p("liveId")),
            "rechargeGoldCoin" to rule?.s("exchangeNumber"), "status" to 1, "timeCut" to st.secs().toString()))
        o["orderNo"] = "RC" + st.secs() + o.s("id")
        val pay = payRequest(o.s("orderNo")!!, o.s("totalAmount")!!, channel)
        o["prepayId"] = (pay as? Map<*, *>)?.get("prepayId")
        if (channel == 2) pay else rec("zfb" to pay)
    }
    get("boss/v1/goodsOrder/selectPage") {
        st.page(this, st.t("payOrders").where { o ->
            o.s("userId") == myId && listOf("payType", "orderType", "status").all { p(it) == null || o.s(it) == p(it) }
        }.reversed())
    }
}
