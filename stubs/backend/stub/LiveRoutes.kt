// Stand-in for the app's backend (uaa/, user/, boss/ APIs), which can't be had here: rooms and lives (created,
// opened, listed, shelved, ended, stats), home feeds (banners, recommends, labels, search), live goods, gifts and
// coins, red packets, likes, paid and password rooms, room messages.
package backend.stub

/** A live in the merged shape of CreateLive, MyLive, Record and Recommend. Status: 0 not started, 1 on air, 2 ended, 4 replay. */
fun Store.liveOut(l: Rec, viewer: Rec?): Rec {
    val anchor = users[l.s("userId")] ?: rec()
    return LinkedHashMap(l).apply {
        remove("deleted"); remove("viewers"); remove("likers")
        // A password room's password stays with its anchor; a paid room's "password" is its price, shown to all.
        if (l.i("watchMode") == 2 && viewer?.s("id") != l.s("userId")) remove("password")
        put("liveId", l.s("id"))
        put("userName", anchor.s("nickName")); put("nickName", anchor.s("nickName")); put("headPortrait", anchor.s("headPortrait"))
        put("saleTime", l.s("startTime"))
        put("commodityIds", t("liveCommodities").where { it.s("liveId") == l.s("id") }
            .map { rec("commodityId" to it.s("commodityId"), "preemptionPay" to it.i("preemptionPay")) })
    }
}

/** What the server sends into a live's Zego room: a custom command that the room's members receive. */
fun pushToRoom(roomId: String?, content: String) = com.zego.zegoliveroom.ZegoLiveRoom.sendCustomCommandFromServer(roomId, "server", content)
fun counter(name: String, value: Long) = """{"userId":"$name","content":"$value"}"""

fun Call.myLive(id: String?): Rec = st.lives[id]?.takeIf { !it.b("deleted") && it.s("userId") == myId } ?: fail("直播不存在")
fun Call.anyLive(id: String?): Rec = st.lives[id]?.takeIf { !it.b("deleted") } ?: fail("直播不存在")

/** Lives anyone can find: on the shelf, not deleted, and not ended without a replay; on air first, newest first. */
fun Store.visibleLives(): List<Rec> = lives.where { !it.b("deleted") && it.i("shelves") == 1 && it.i("status") != 2 }
    .sortedWith(compareBy<Rec> { listOf(1, 0, 4).indexOf(it.i("status")) }.thenByDescending { it.s("startTime") ?: "" })

fun Router.liveRoutes() {
    // --- rooms: one per anchor ---
    post("boss/v1/room/by/userId") { st.t("rooms").first { it.s("userId") == myId } }
    post("boss/v1/room") {
        st.t("rooms").first { it.s("userId") == myId }
            ?: st.insert("rooms", rec("userId" to myId, "userName" to me.s("nickName"), "status" to 1))
    }

    // --- lives ---
    post("boss/v1/live") {
        if (!st.isLiver(me)) fail("您还没有开播权限")
        if (st.auth(myId)?.i("status") != 2) fail("请先完成实名认证")
        val room = st.t("rooms")[req("roomId")]?.takeIf { it.s("userId") == myId } ?: fail("直播间不存在")
        val watchMode = int("watchMode", 1)
        val password = p("password")
        if (watchMode == 2 && password.isNullOrBlank()) fail("请输入密码")
        val pay = if (watchMode == 3) password?.toDoubleOrNull()?.takeIf { it > 0 } ?: fail("请输入正确的金额") else null
        val goods = list("commodityIds").map { it as Map<*, *> }
        goods.forEach { g -> st.goods[g["commodityId"]?.toString()]?.takeIf { it.s("userId") == myId } ?: fail("商品不存在") }
        // A new live in the room ends the one still on air there.
        st.lives.where { it.s("roomId") == room.s("id") && it.i("status") == 1 }.forEach { st.touch(it).putAll(mapOf("status" to 2, "endTime" to st.now())) }
        val l = st.insert("lives", rec("roomId" to room.s("id"), "userId" to myId, "title" to req("title"), "liveType" to int("liveType", 1),
            "labelId" to req("labelId"), "labelName" to (p("labelName") ?: st.t("liveLabels")[p("labelId")]?.s("labelName")),
            "liveDescribe" to p("liveDescribe"), "watchMode" to watchMode, "password" to password, "payAmount" to pay?.toInt(),
            "publicityCover" to req("publicityCover"), "detailCover" to p("detailCover"), "warmCover" to p("warmCover"),
            "playbackStatus" to int("playbackStatus", 1), "status" to 1, "shelves" to 1, "liveSource" to "1", "startTime" to st.now(),
            "likeNum" to 0, "totalNum" to 0))
        l["streamSid"] = "stream-" + l.s("id")
        goods.forEach { g -> st.insert("liveCommodities", rec("liveId" to l.s("id"), "commodityId" to g["commodityId"]?.toString(),
            "preemptionPay" to ((g["preemptionPay"] as? Number)?.toInt() ?: 2))) }
        // Followers hear that the anchor went live.
        st.followers(myId).forEach { f -> st.insert("liveMsgs", rec("userId" to f.s("userId"), "liveId" to l.s("id"), "liveUserId" to myId,
            "liveUserName" to me.s("nickName"), "title" to "${me.s("nickName")} 开播了：${l.s("title")}", "status" to 1)) }
        st.liveOut(l, me)
    }
    get("boss/v1/live/byId", pub = true) { st.liveOut(anyLive(req("id")), viewer) }
    get("boss/v1/live/list") { st.lives.where { it.s("userId") == myId && !it.b("deleted") }.reversed().map { st.liveOut(it, me) } }
    put("boss/v1/live/upShelves/{id}") { st.touch(myLive(p("id")))["shelves"] = 1; true }
    put("boss/v1/live/downShelves/{id}") { st.touch(myLive(p("id")))["shelves"] = 2; true }
    delete("boss/v1/live/{id}") { st.touch(myLive(p("id")))["deleted"] = true; true }
    delete("boss/v1/live") {
        val mine = req("idList").split(',').filter { it.isNotBlank() }.map { myLive(it.trim()) }
        mine.forEach { st.touch(it)["deleted"] = true }
        mine.size
    }
    post("boss/v1/live/changeBackPlay") {
        val status = int("playbackStatus")
        if (status != 1 && status != 2) fail("状态不正确")
        st.touch(myLive(req("liveId")))["playbackStatus"] = status
        true
    }
    post("boss/v1/live/pcLiveInfo") {
        val l = myLive(req("liveId"))
        rec("liveId" to l.s("id"), "streamSid" to l.s("streamSid"), "plugFlowUrl" to st.cfg("rtmpBase") + l.s("streamSid"))
    }
    post("boss/v1/live/pcLiveStart") {
        val l = myLive(req("liveId"))
        if (l.i("status") == 2 || l.i("status") == 4) fail("直播已结束")
        st.touch(l).putAll(mapOf("status" to 1, "liveSource" to "4", "startTime" to st.now()))
        st.liveOut(l, me)
    }
    // The anchor's end-of-live screen: ends the live if it is still on air, then counts what happened in it.
    get("boss/v1/live/finish/{id}") {
        val l = anyLive(p("id"))
        val id = l.s("id")
        if (l.s("userId") == myId && l.i("status") <= 1) {
            st.touch(l).putAll(mapOf("status" to if (l.i("playbackStatus") == 1 && !l.s("playbackUrl").isNullOrEmpty()) 4 else 2, "endTime" to st.now()))
            st.t("roomUsers").where { it.s("liveId") == id }.forEach { st.t("roomUsers").remove(it.s("id")) }
        }
        val secs = ((if (l.i("status") == 1) st.secs() else st.secsOf(l.s("endTime"))) - st.secsOf(l.s("startTime"))).coerceAtLeast(0)
        val gifts = st.t("giftRecords").where { it.s("liveId") == id }
        val anchor = st.users[l.s("userId")] ?: rec()
        rec("roomId" to l.s("roomId"), "title" to l.s("title"), "userName" to anchor.s("nickName"), "headPortrait" to anchor.s("headPortrait"),
            "timeLength" to "%02d:%02d:%02d".format(secs / 3600, secs / 60 % 60, secs % 60),
            "watchNumber" to l.list("viewers").size.toString(), "giveLikeNumber" to l.l("likeNum").toString(),
            "comments" to st.t("chatMsgs").where { it.s("liveId") == id }.size.toString(),
            "giftUserNum" to gifts.map { it.s("senderId") }.distinct().size.toString(),
            "giftPriceTotal" to gifts.sumOf { it.l("total") }.toString(),
            "cooperationNumber" to st.t("cooperations").where { it.s("liveId") == id }.size.toString(),
            "preemptionNumber" to st.t("orders").where { it.s("liveId") == id && it.i("orderStatus") != 6 }.size.toString())
    }

    // --- watching ---
    fun Call.liveInRoom(): Rec = st.lives.where { it.s("roomId") == req("roomId") && !it.b("deleted") }.maxByOrNull { it.l("id") } ?: fail("直播间不存在")
    post("boss/v1/room_user") {
        val l = liveInRoom()
        l["totalNum"] = l.l("totalNum") + 1
        if (myId !in l.list("viewers")) l["viewers"] = l.list("viewers").apply { add(myId) }
        pushToRoom(l.s("roomId"), counter("viewsNumber", l.l("totalNum")))
        st.t("roomUsers").first { it.s("userId") == myId && it.s("liveId") == l.s("id") }
            ?: st.insert("roomUsers", rec("userId" to myId, "nickName" to (p("nickName") ?: me.s("nickName")), "roomId" to l.s("roomId"), "liveId" to l.s("id")))
    }
    post("boss/v1/room_user/leave") {
        val l = liveInRoom()
        st.t("roomUsers").where { it.s("userId") == myId && it.s("liveId") == l.s("id") }.forEach { st.t("roomUsers").remove(it.s("id")) }
        true
    }
    post("boss/v1/liveGiveLike") {
        val l = anyLive(req("liveId"))
        l["likeNum"] = l.l("likeNum") + 1
        pushToRoom(l.s("roomId"), counter("likeNum", l.l("likeNum")))
        if (myId !in l.list("likers")) {
            l["likers"] = l.list("likers").apply { add(myId) }
            if (l.s("userId") != myId) st.insert("systemMsgs", rec("userId" to l.s("userId"), "userName" to me.s("nickName"), "status" to 1,
                "systemMessageId" to l.s("id"), "title" to "${me.s("nickName")} 赞了你的直播《${l.s("title")}》"))
        }
        l.l("likeNum")
    }
    post("boss/v1/live/validPassword") {
        val l = anyLive(req("liveId"))
        if (l.i("watchMode") == 2 && l.s("password") != p("password")) fail("密码错误")
        true
    }
    get("boss/v1/payRoom/by/{liveId}") {
        val l = anyLive(p("liveId"))
        if (l.i("watchMode") != 3) fail("该直播无需付费")
        rec("id" to "PR" + l.s("id"), "codeNo" to "PR" + l.s("id"), "liveId" to l.s("id"), "roomId" to l.s("roomId"), "userId" to l.s("userId"),
            "amount" to money(l.d("payAmount")), "name" to "付费观看：${l.s("title")}", "description" to "观看直播《${l.s("title")}》",
            "detail" to l.s("liveDescribe"), "image" to l.s("publicityCover"), "createdAt" to l.s("createdAt"))
    }
    // Null until the viewer has paid for the room (the anchor needs not).
    get("boss/v1/userPayRoom/by/{liveId}") {
        val l = anyLive(p("liveId"))
        if (l.s("userId") == myId) return@get rec("liveId" to l.s("id"), "userId" to myId)
        st.t("payOrders").first { it.s("userId") == myId && it.s("goodsCode") == "PR" + l.s("id") && it.i("status") == 2 }
    }
    post("boss/v1/sendMsg/sendMsg") {
        val room = req("room_id")
        val l = st.lives.where { it.s("roomId") == room && !it.b("deleted") }.maxByOrNull { it.l("id") } ?: fail("直播间不存在")
        // msg_content ({content, name, userId}) goes on to the room, where it shows in the chat list.
        st.insert("chatMsgs", rec("liveId" to l.s("id"), "roomId" to room, "userId" to myId, "content" to req("msg_content")))
            .also { pushToRoom(room, req("msg_content")) }
    }
    post("boss/v1/live_report") {
        st.insert("reports", rec("liveId" to anyLive(req("liveId")).s("id"), "userId" to myId, "reportContext" to req("reportContext")))
    }
    post("boss/v1/userCooperation") {
        val g = st.goods[req("commodityId")] ?: fail("商品不存在")
        st.insert("cooperations", rec("commodityId" to g.s("id"), "liveId" to p("liveId"), "liveUserId" to (p("liveUserId") ?: g.s("userId")), "userId" to myId))
    }

    // --- home feeds ---
    fun Store.bannersOf(kind: String) = t("banners").where { it.s("kind") == kind && it.i("status") == 1 }.sortedBy { it.d("orderNo") }.map { b ->
        LinkedHashMap(b).apply { lives[b.s("liveId")]?.let { put("liveStatus", it.i("status")); put("playbackUrl", it.s("playbackUrl")) } }
    }
    get("boss/v1/shufflingFigure/list", pub = true) { st.bannersOf("shuffling") }
    get("boss/v1/banner/list", pub = true) { st.bannersOf("banner") }
    get("boss/v1/recommend/list/{type}", pub = true) {
        st.t("recommends").where { it.s("listType") == p("type") }.sortedBy { it.i("orderNo") }.map { r ->
            val out = st.lives[r.s("liveId")]?.let { st.liveOut(it, viewer) } ?: rec()
            out.apply { putAll(r.filterValues { it != null }); put("recommendId", r.s("id")); put("totalNum", out.i("totalNum")) }
        }
    }
    get("boss/v1/recommend/by/{id}", pub = true) {
        st.t("recommends").where { it.s("labelId") == p("id") || it.s("id") == p("id") }.mapNotNull { r ->
            st.lives[r.s("liveId")]?.takeIf { !it.b("deleted") }?.let { st.liveOut(it, viewer).apply { put("recommendId", r.s("id")) } }
        }
    }
    get("boss/v1/liveLabel/list/{type}", pub = true) { st.t("liveLabels").where { it.s("type") == p("type") && it.i("status") == 1 }.sortedBy { it.i("orderNo") } }
    post("boss/v1/liveLabel/list/get/label", pub = true) { st.t("liveLabels").where { it.s("type") == p("type") && it.i("status") == 1 }.sortedBy { it.i("orderNo") } }
    get("boss/v1/live/listSearch", pub = true) {
        val key = p("keyword")
        st.page(this, st.visibleLives().filter { l ->
            (key.isNullOrBlank() || l.s("title").orEmpty().contains(key) || st.users[l.s("userId")]?.s("nickName").orEmpty().contains(key)) &&
                (p("labelId").isNullOrBlank() || l.s("labelId") == p("labelId")) && (p("liveType") == null || l.s("liveType") == p("liveType"))
        }.map { st.liveOut(it, viewer) })
    }
    get("boss/v1/saleTrailer/selectPage", pub = true) {
        st.page(this, st.visibleLives().filter { it.i("status") == 0 }.sortedBy { it.s("startTime") }.map { st.liveOut(it, viewer) })
    }
    post("boss/v1/appHome/fuzzyQuery", pub = true) {
        val key = p("matching").orEmpty()
        when (req("type")) {
            "1" -> st.page(this, st.visibleLives().filter { it.s("title").orEmpty().contains(key) || st.users[it.s("userId")]?.s("nickName").orEmpty().contains(key) }
                .map { st.liveOut(it, viewer) })
            "2" -> st.page(this, st.users.where { st.isLiver(it) && (it.s("nickName").orEmpty().contains(key) || it.s("userKey") == key) }.map {
                rec("userId" to it.s("id"), "name" to it.s("nickName"), "headPortrait" to it.s("headPortrait"), "userKey" to it.s("userKey"),
                    "fansNum" to st.followers(it.s("id")).size)
            })
            else -> st.page(this, st.t("stores").where { it.s("name").orEmpty().contains(key) }.map {
                rec("id" to it.s("id"), "userId" to it.s("userId"), "name" to it.s("name"), "logo" to it.s("logo"),
                    "attention" to st.followers(it.s("userId")).size,
                    "onthepin" to st.goods.where { g -> g.s("userId") == it.s("userId") && g.i("status") == 1 }.size)
            })
        }
    }
    get("boss/v1/brandColumn/list", pub = true) { st.t("brandColumns").where { it.i("status") == 1 }.sortedBy { it.i("orderNo") } }
    get("boss/v1/zego/android", pub = true) { st.config["zego"] }
    post("boss/v1/appVersion/enable", pub = true) { st.t("appVersions").first { it.s("appType") == (p("appType") ?: "1") } ?: fail("没有版本信息") }

    // --- live goods and demonstration videos ---
    fun Store.linked(liveId: String?, preemptOnly: Boolean) = t("liveCommodities")
        .where { it.s("liveId") == liveId && (!preemptOnly || it.i("preemptionPay") == 1) }
        .mapNotNull { link -> goods[link.s("commodityId")]?.let { goodsOut(it, link) } }
    get("boss/v1/liveCommodity/liveContact/{id}", pub = true) { st.linked(anyLive(p("id")).s("id"), false) }
    get("boss/v1/liveCommodity/preemptionPay/{id}", pub = true) { st.linked(anyLive(p("id")).s("id"), true) }
    put("boss/v1/liveCommodity/updateLiveCommodity") {
        val l = myLive(req("liveId"))
        val wanted = list("commodityIds").map { it as Map<*, *> }
        wanted.forEach { g -> st.goods[g["commodityId"]?.toString()]?.takeIf { it.s("userId") == myId } ?: fail("商品不存在") }
        st.t("liveCommodities").where { it.s("liveId") == l.s("id") }.forEach { st.t("liveCommodities").remove(it.s("id")) }
        wanted.forEach { g -> st.insert("liveCommodities", rec("liveId" to l.s("id"), "commodityId" to g["commodityId"]?.toString(),
            "preemptionPay" to ((g["preemptionPay"] as? Number)?.toInt() ?: 2))) }
        wanted.size
    }
    delete("boss/v1/liveCommodity/{id}") {
        val link = st.t("liveCommodities")[p("id")] ?: fail("关联商品不存在")
        myLive(link.s("liveId"))
        st.t("liveCommodities").remove(link.s("id"))
    }
    get("boss/v1/liveMaterial/by/{id}") { st.t("liveMaterials").where { it.s("liveId") == p("id") } }
    delete("boss/v1/liveMaterial/{id}") {
        val m = st.t("liveMaterials")[p("id")] ?: fail("素材不存在")
        myLive(m.s("liveId"))
        st.t("liveMaterials").remove(m.s("id"))
    }

    // --- gifts: the sender's gold becomes the anchor's diamonds ---
    get("boss/v1/live_room_gift/selectPage", pub = true) { st.page(this, st.t("gifts").where { it.i("giftStatus") == 1 }, 100) }
    post("boss/v1/live/gift/relation/send/gift") {
        val l = anyLive(req("liveId"))
        val gift = st.t("gifts")[req("id")]?.takeIf { it.i("giftStatus") == 1 } ?: fail("礼物不存在")
        val count = int("liveSendCount", 1).coerceAtLeast(1)
        val total = gift.l("giftPrice") * count
        val anchor = st.users[l.s("userId")] ?: fail("主播不存在")
        st.spendGold(me, total)
        st.earn(anchor, total, "直播《${l.s("title")}》收到礼物 ${gift.s("giftName")}×$count")
        st.insert("giftRecords", rec("liveId" to l.s("id"), "roomId" to l.s("roomId"), "senderId" to myId, "anchorId" to anchor.s("id"),
            "giftId" to gift.s("id"), "giftName" to gift.s("giftName"), "price" to gift.l("giftPrice"), "count" to count, "total" to total))
        st.wallet(me)
    }
    get("boss/v1/live/gift/record/select/top", pub = true) {
        val l = anyLive(req("liveId"))
        val records = st.t("giftRecords").where { it.s("liveId") == l.s("id") }
        rec("giftnumber" to records.sumOf { it.l("count") }, "viewsnumber" to l.l("totalNum"),
            "top" to records.groupBy { it.s("senderId") }.map { (uid, rs) ->
                val u = st.users[uid] ?: rec()
                rec("userId" to uid, "nickName" to u.s("nickName"), "headPortrait" to (u.s("headPortrait") ?: ""), "liveGiftPrice" to rs.sumOf { it.l("total") })
            }.sortedByDescending { it.l("liveGiftPrice") })
    }
    post("boss/v1/live/gift/record/selectPage/liver") {
        val l = myLive(req("liveId"))
        val records = st.t("giftRecords").where { it.s("liveId") == l.s("id") }.reversed()
        st.page(this, records.map { r ->
            val u = st.users[r.s("senderId")] ?: rec()
            rec("createdAt" to r.s("createdAt"), "sendTime" to st.secsOf(r.s("createdAt")).toString(), "headPortrait" to (u.s("headPortrait") ?: ""), "nickName" to (u.s("nickName") ?: ""),
                "liveGiftName" to r.s("giftName"), "liveGiftPrice" to r.s("price"), "liveSendCount" to r.s("count"), "priceTotal" to r.s("total"))
        }, extra = mapOf("diamond" to records.sumOf { it.l("total") }.toString()))
    }

    // --- red packets: gold split among the first [number] grabbers ---
    post("boss/v1/redPacket") {
        val amount = int("amount").toLong()
        val number = int("number")
        val type = req("type")
        if (number <= 0 || amount < number) fail("红包金额不能少于个数")
        st.spendGold(me, amount)
        val r = st.insert("redPackets", rec("userId" to myId, "type" to type, "amount" to amount, "number" to number, "left" to amount,
            "grabbers" to mutableListOf<Any?>()))
        rec("type" to type, "userId" to myId, "redPacketId" to r.s("id"))
    }
    // Answer type: 1 got [value] gold, 2 wrong sender, 4 already grabbed, 5 none left, 6 expired (24 h).
    post("boss/v1/redPacket/gradRedis") {
        val r = st.t("redPackets")[req("redPacketId")] ?: return@post rec("type" to 6, "value" to "")
        val grabbers = r.list("grabbers")
        when {
            r.s("userId") != p("sendUserId") -> rec("type" to 2, "value" to "")
            myId in grabbers -> rec("type" to 4, "value" to "")
            grabbers.size >= r.i("number") -> rec("type" to 5, "value" to "")
            st.secs() - st.secsOf(r.s("createdAt")) > 86400 -> rec("type" to 6, "value" to "")
            else -> {
                val left = r.l("left")
                val n = r.i("number") - grabbers.size
                val got = if (n == 1) left else 1L + st.rnd((2 * left / n - 1).coerceIn(1, left - n + 1).toInt())
                r["left"] = left - got
                r["grabbers"] = grabbers.apply { add(myId) }
                me["goldCoins"] = me.l("goldCoins") + got
                rec("type" to 1, "value" to got.toString())
            }
        }
    }
}
