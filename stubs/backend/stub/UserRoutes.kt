// Stand-in for the app's backend (uaa/, user/, boss/ APIs), which can't be had here: login (SMS code, refresh,
// password, WeChat), profile, addresses, follows and fans, real-name verification, wallet, withdrawals, messages,
// browsing records, device registration.
package backend.stub

/** The Info model: the profile with its counts. */
fun Store.infoOut(u: Rec): Rec = LinkedHashMap(u).apply {
    listOf("password", "goldCoins", "diamonds", "withdrawable", "totalProfit", "percent", "totalRoom", "inviteCode").forEach { remove(it) }
    val id = u.s("id")
    put("userId", id)
    put("goldCoin", u.l("goldCoins"))
    put("silverCoin", u.l("diamonds"))
    put("fans", followers(id).size)
    put("follow", following(id).size)
    put("friend", friends(id))
    put("news", t("systemMsgs").where { it.s("userId") == id && it.i("status") == 0 }.size +
            t("liveMsgs").where { it.s("userId") == id && it.i("status") == 0 }.size)
    put("authStatus", auth(id)?.i("status") ?: 0)
}

/** The Fans model: a user's public card. */
fun Store.fansOut(u: Rec): Rec {
    val id = u.s("id")
    return rec("userId" to id, "userName" to u.s("nickName"), "nickName" to u.s("nickName"), "userHeadImage" to u.s("headPortrait"),
        "introduction" to u.s("introduction"), "companyName" to u.s("companyName"), "positionName" to u.s("positionName"),
        "area" to listOfNotNull(u.s("provinceName"), u.s("cityName")).joinToString(" "),
        "fansNum" to followers(id).size, "attentionNum" to following(id).size, "friendNum" to friends(id), "hasShop" to (storeOf(id) != null))
}

/** The Attention model: one follow, seen from either side. */
fun Store.attentionOut(a: Rec): Rec {
    val from = users[a.s("userId")] ?: rec()
    val to = users[a.s("attentionUserId")] ?: rec()
    return LinkedHashMap(a).apply {
        put("userName", from.s("nickName")); put("userHeadImage", from.s("headPortrait"))
        put("attentionUserName", to.s("nickName")); put("attentionUserHeadImage", to.s("headPortrait"))
        put("isMutualAttention", if (a.i("status") == 1 && follows(a.s("attentionUserId"), a.s("userId"))) "1" else "2")
    }
}

fun Store.wallet(u: Rec) = rec("goldCoins" to u.l("goldCoins"), "diamondsCount" to u.l("diamonds"), "withdrawableAmount" to money(u.d("withdrawable")))

fun Router.userRoutes() {
    // --- login ---
    post("uaa/sms/send/{phone}", pub = true) { st.sendSms(req("phone")); rec("phone" to p("phone")) }

    post("uaa/oauth2/token", pub = true) {
        val u: Rec = when (req("grant_type")) {
            "verify_code" -> {
                val phone = req("username")
                st.useSms(phone, p("password"))
                st.userByPhone(phone) ?: st.register(phone)
            }
            "password" -> st.userByPhone(req("username"))?.takeIf { it.s("password") != null && it.s("password") == p("password") }
                ?: fail("手机号或密码错误")
            "refresh_token" -> st.users[st.refreshTokens.remove(req("refresh_token"))] ?: fail("登录已过期，请重新登录", 401)
            // The WeChat code stands for the WeChat account; it logs in the user it is bound to. Unbound, the answer
            // is "用户手机号为空,<code>": the app offers to bind a phone and passes the code on.
            "wx_app" -> st.users.first { it.s("wxNo") == req("code") } ?: fail("用户手机号为空,${req("code")}")
            "wx_bind_phone" -> {
                val phone = req("username")
                val wx = req("code")
                st.useSms(phone, p("password"))
                val u = st.userByPhone(phone) ?: st.register(phone)
                if (st.users.first { it.s("wxNo") == wx && it !== u } != null) fail("该微信已绑定其他账号")
                st.touch(u)["wxNo"] = wx
                u
            }
            else -> fail("不支持的登录方式")
        }
        if (u.i("status") == 2) fail("账号已被禁用", 403)
        st.issueTokens(u)
    }

    // --- profile ---
    get("user/v1/profile") { st.infoOut(me) }
    put("user/v1/profile") {
        val editable = listOf("nickName", "realName", "introduction", "companyName", "headPortrait", "sex", "email",
            "positionId", "positionName", "industryId", "industryName", "provinceCode", "provinceName", "cityCode", "cityName", "areaCode", "areaName")
        if (p("id") != null && p("id") != myId) fail("只能修改自己的资料", 403)
        if (p("nickName")?.isBlank() == true) fail("昵称不能为空")
        editable.forEach { k -> p(k)?.let { me[k] = it } }
        st.touch(me)
        st.infoOut(me)
    }
    post("user/v1/profile/bindPhone") {
        val phone = req("phone")
        if (st.userByPhone(phone)?.let { it !== me } == true) fail("该手机号已绑定其他账号")
        st.useSms(phone, p("verify"))
        st.touch(me)["phone"] = phone
        st.infoOut(me)
    }
    post("user/v1/user_wx") {
        val wx = req("code")
        if (st.users.first { it.s("wxNo") == wx && it !== me } != null) fail("该微信已绑定其他账号")
        st.touch(me)["wxNo"] = wx
        st.infoOut(me)
    }
    get("user/v1/position/list", pub = true) { st.t("positions").all().sortedBy { it.i("orderNo") } }
    get("boss/v1/realNameAuth/authAndLevel") {
        rec("authStatus" to (st.auth(myId)?.i("status") == 2), "liveStatus" to st.isLiver(me), "memberStatus" to (me.s("levelId") != null))
    }
    get("boss/v1/inviteCodeTable/getInviteCode") {
        val code = me.s("inviteCode") ?: st.digits(6).also { me["inviteCode"] = it }
        rec("id" to myId, "userId" to myId, "userName" to me.s("nickName"), "inviteCode" to code,
            "inviteLink" to "${st.base}invite?code=$code", "delStatus" to false, "createdAt" to me.s("createdAt"))
    }
    post("boss/v1/device") {
        val d = st.t("devices").first { it.s("userId") == myId } ?: st.insert("devices", rec("userId" to myId))
        st.touch(d).putAll(mapOf("deviceId" to req("deviceId"), "type" to p("type")))
        d
    }
    post("boss/v1/feedback") {
        st.insert("feedback", rec("userId" to myId, "userName" to me.s("nickName"), "feedback" to req("feedback")))
    }

    // --- addresses ---
    fun Call.myAddress(id: String?) = st.t("addresses")[id]?.takeIf { it.s("userId") == myId } ?: fail("地址不存在")
    fun Call.fillAddress(a: Rec): Rec {
        listOf("name", "phone", "address", "postalCode", "provinceCode", "provinceName", "cityCode", "cityName", "areaCode", "areaName")
            .forEach { k -> p(k)?.let { a[k] = it } }
        listOf("name", "phone", "address").forEach { if (a.s(it).isNullOrBlank()) fail("请填写完整的收货信息") }
        // The only address is the default one; otherwise the request's flag (1 default, 2 not) decides.
        val makeDefault = int("defaultAddress", a.i("defaultAddress")) == 1 ||
            st.t("addresses").first { it.s("userId") == myId && it !== a } == null
        if (makeDefault) st.t("addresses").where { it.s("userId") == myId }.forEach { it["defaultAddress"] = 2 }
        a["defaultAddress"] = if (makeDefault) 1 else 2
        return st.touch(a)
    }
    get("user/v1/consignee/list") {
        st.t("addresses").where { it.s("userId") == myId }.sortedBy { it.i("defaultAddress") }.map { a ->
            rec(*listOf("address", "areaCode", "areaName", "cityCode", "cityName", "createdAt", "id", "name", "phone", "postalCode",
                "provinceCode", "provinceName", "updatedAt", "userId").map { it to (a.s(it) ?: "") }.toTypedArray())
                .apply { put("defaultAddress", a.i("defaultAddress")); put("status", 1) }
        }
    }
    post("user/v1/consignee") { st.insert("addresses", fillAddress(rec("userId" to myId, "status" to 1))) }
    put("user/v1/consignee") { fillAddress(myAddress(req("id"))) }
    delete("user/v1/consignee/{id}") { st.t("addresses").remove(myAddress(p("id")).s("id")) }
    get("user/v1/consignee/default/{id}") {
        val a = myAddress(p("id"))
        st.t("addresses").where { it.s("userId") == myId }.forEach { it["defaultAddress"] = 2 }
        st.touch(a)["defaultAddress"] = 1
        a
    }

    // --- follows and fans ---
    post("boss/v1/fans_attention/get/by/fans", pub = true) { st.fansOut(st.users[req("userId")] ?: fail("用户不存在")) }
    get("boss/v2/user_attention/getByAttentionUserId/{id}") {
        st.t("attentions").first { it.s("userId") == myId && it.s("attentionUserId") == p("id") }?.let { st.attentionOut(it) } ?: rec()
    }
    post("boss/v2/user_attention") {
        val to = req("attentionUserId")
        if (to == myId) fail("不能关注自己")
        st.users[to] ?: fail("用户不存在")
        val a = st.t("attentions").first { it.s("userId") == myId && it.s("attentionUserId") == to }
            ?: st.insert("attentions", rec("userId" to myId, "attentionUserId" to to))
        st.touch(a)["status"] = 1
        st.attentionOut(a)
    }
    put("boss/v2/user_attention") {
        val a = st.t("attentions")[req("id")]?.takeIf { it.s("userId") == myId } ?: fail("关注记录不存在")
        val status = int("status")
        if (status != 1 && status != 2) fail("状态不正确")
        st.touch(a)["status"] = status
        st.attentionOut(a)
    }
    get("boss/v2/user_attention/selectAttentionPage") { st.page(this, st.following(myId).reversed().map { st.attentionOut(it) }) }
    // A fan's row: its status is whether the caller follows that fan back (1) or not (2), as the fans list shows it.
    get("boss/v2/user_attention/selectFansPage") {
        st.page(this, st.followers(myId).reversed().map { a -> st.attentionOut(a).apply { put("status", if (st.follows(myId, a.s("userId"))) 1 else 2) } })
    }

    // --- real-name verification: a new or changed request waits for review (status 1; 2 = approved) ---
    get("boss/v1/realNameAuth") { st.auth(myId) }
    fun Call.fillAuth(a: Rec): Rec {
        val type = int("type")
        if (type != 1 && type != 2) fail("认证类型不正确")
        listOf("name", "cardId", "phone", "faceImg", "backImg").forEach { req(it) }
        if (type == 1) listOf("companyName", "creditCode", "businessLicenseImg").forEach { req(it) }
        st.useSms(p("phone"), p("verifyCode"))
        listOf("name", "cardId", "phone", "faceImg", "backImg", "handFaceImg", "companyName", "creditCode", "businessLicenseImg")
            .forEach { k -> p(k)?.let { a[k] = it } }
        a["type"] = type
        a["status"] = 1
        return st.touch(a)
    }
    post("boss/v1/realNameAuth") {
        if (st.auth(myId) != null) fail("已提交过认证")
        st.insert("realNameAuths", fillAuth(rec("userId" to myId)))
    }
    put("boss/v1/realNameAuth") {
        val a = st.auth(myId)?.takeIf { p("id") == null || it.s("id") == p("id") } ?: fail("认证记录不存在")
        if (a.i("status") == 2) fail("已通过审核，不能重复认证")
        fillAuth(a)
    }

    // --- wallet ---
    get("boss/v1/wallet/withdrawals/get/coin/count/{type}") { st.wallet(me) }
    get("boss/v1/recharge/rule/list", pub = true) { st.t("rechargeRules").where { it.i("status") == 1 } }
    post("boss/v1/exchangeRecord") {
        val diamonds = int("exchangeMerchantCoin").toLong()
        if (diamonds <= 0) fail("请输入兑换数量")
        if (me.l("diamonds") < diamonds) fail("钻石余额不足")
        val gold = (diamonds * st.config.d("goldPerDiamond")).toLong()
        me["diamonds"] = me.l("diamonds") - diamonds
        me["goldCoins"] = me.l("goldCoins") + gold
        st.insert("exchanges", rec("userId" to myId, "userName" to me.s("nickName"), "name" to "钻石兑换金币", "type" to 1,
            "exchangeMerchantCoin" to diamonds, "exchangeGoldCoin" to gold.toString()))
    }
    get("boss/v1/exchangeRecord/selectPage") { st.page(this, st.t("exchanges").where { it.s("userId") == myId }.reversed()) }
    post("boss/v1/withdrawal") {
        val amount = p("withdrawalAmount")?.toDoubleOrNull()?.takeIf { it > 0 } ?: fail("请输入提现金额")
        if (amount > me.d("withdrawable") + 1e-9) fail("可提现金额不足")
        val type = int("type")
        if (type == 1) listOf("openAccountBank", "accountName", "bankCardNo").forEach { req(it) }
        else if (type == 2) listOf("zfbAccountName", "zfbAccount").forEach { req(it) } else fail("提现方式不正确")
        me["withdrawable"] = me.d("withdrawable") - amount
        st.insert("profits", rec("userId" to myId, "amount" to money(amount), "operationDes" to "提现", "status" to "2", "statusText" to "审核中"))
        st.insert("withdrawals", rec("userId" to myId, "userName" to me.s("nickName"), "type" to type, "withdrawalAmount" to amount,
            "accountName" to (p("accountName") ?: p("zfbAccountName")), "bankCardNo" to (p("bankCardNo") ?: p("zfbAccount")),
            "openAccountBank" to (p("openAccountBank") ?: "支付宝"), "status" to 1))
    }
    get("boss/v1/withdrawal/selectPage") { st.page(this, st.t("withdrawals").where { it.s("userId") == myId }.reversed()) }
    get("boss/v2/profit/withdrawal/{type}") {
        rec("ownProfit" to money(me.d("withdrawable")), "totalProfit" to money(me.d("totalProfit")), "percent" to me.i("percent").toString(),
            "detail" to st.t("profits").where { it.s("userId") == myId }.reversed().map { LinkedHashMap(it).apply { put("createTime", it["createdAt"]) } })
    }

    // --- messages: status 0 unread, 1 read (the app marks a message that is not 1 as new) ---
    get("boss/v1/userMessage/list") { st.t("systemMsgs").where { it.s("userId") == myId }.reversed() }
    get("boss/v1/userMessage/oneKeyRead") {
        st.t("systemMsgs").where { it.s("userId") == myId && it.i("status") == 0 }.onEach { st.touch(it)["status"] = 1 }.size
    }
    get("boss/v1/liveMessage/list") {
        st.t("liveMsgs").where { it.s("userId") == myId }.reversed().map { m -> LinkedHashMap(m).also { st.touch(m)["status"] = 1 } }
    }
    // Replies to the caller's questions; listing them reads them.
    get("boss/v1/questionsMessage/list") {
        st.t("qaMsgs").where { it.s("userId") == myId }.reversed().map { m ->
            LinkedHashMap(m).apply { put("headPortrait", st.users[m.s("answerUserId")]?.s("headPortrait")); put("timeCut", st.secsOf(m.s("createdAt"))) }
                .also { st.touch(m)["status"] = 1 }
        }
    }
    get("boss/v1/userMessage/notReadMessage") {
        listOf("systemMsgs", "liveMsgs", "qaMsgs").map { name -> st.t(name).where { it.s("userId") == myId && it.i("status") == 0 }.size }
    }

    // --- browsing records ---
    post("boss/v1/browseRecord") {
        val live = st.lives[req("liveId")] ?: fail("直播不存在")
        st.t("browseRecords").where { it.s("userId") == myId && it.s("liveId") == live.s("id") }.forEach { st.t("browseRecords").remove(it.s("id")) }
        st.insert("browseRecords", rec("userId" to myId, "liveId" to live.s("id")))
    }
    get("boss/v1/browseRecord/list") {
        st.t("browseRecords").where { it.s("userId") == myId }.reversed().mapNotNull { r ->
            st.lives[r.s("liveId")]?.takeIf { !it.b("deleted") }?.let { st.liveOut(it, me).apply { put("createdAt", r["createdAt"]) } }
        }
    }
}
