// Stand-in for the app's backend (uaa/, user/, boss/ APIs), which can't be had here: business opportunities,
// headlines, questions and replies, collections, and the agent's anchors (instructors).
package backend.stub

/** Image lists arrive as URLs or as {type, url} objects; they are kept as URLs. */
fun urls(items: List<Any?>): MutableList<Any?> = items.mapNotNullTo(ArrayList()) { (it as? Map<*, *>)?.get("url")?.toString() ?: it?.toString() }

fun Store.collected(userId: String?, type: Int, id: String?) =
    t("collections").first { it.s("userId") == userId && it.i("type") == type && it.s("msgId") == id } != null

/** The SJModel shape of a business opportunity. */
fun Store.businessOut(b: Rec, viewer: Rec?): Rec = LinkedHashMap(b).apply {
    val u = users[b.s("userId")] ?: rec()
    put("userName", u.s("nickName")); put("headPortrait", u.s("headPortrait")); put("position", u.s("positionName"))
    put("timeCut", secsOf(b.s("createdAt")))
    put("whetherCollection", collected(viewer?.s("id"), 1, b.s("id")))
    put("whetherLive", onAir(b.s("userId")) != null)
}

/** The Questions shape. */
fun Store.questionOut(q: Rec, viewer: Rec?): Rec = LinkedHashMap(q).apply {
    val u = users[q.s("userId")] ?: rec()
    put("userName", u.s("nickName")); put("headPortrait", u.s("headPortrait"))
    put("comments", t("questionReplies").where { it.s("questionsId") == q.s("id") }.size)
    put("timeCut", secsOf(q.s("createdAt")))
    put("whetherCollection", collected(viewer?.s("id"), 2, q.s("id")))
}

fun Router.businessRoutes() {
    get("boss/v1/industry/list", pub = true) { st.t("industries").where { it.i("status") == 1 }.sortedBy { it.i("orderNo") } }
    get("boss/v1/businessLabel/list", pub = true) { st.t("businessLabels").where { it.i("status") == 1 }.sortedBy { it.i("orderNo") } }

    // --- business opportunities ---
    get("boss/v1/business/selectPage", pub = true) {
        st.page(this, st.t("business").where { p("industryId").isNullOrEmpty() || it.s("industryId") == p("industryId") }.reversed()
            .map { st.businessOut(it, viewer) })
    }
    post("boss/v1/business") {
        val industry = st.t("industries")[req("industryId")] ?: fail("请选择行业")
        val label = st.t("businessLabels")[req("businessLabelId")] ?: fail("请选择商机类型")
        st.businessOut(st.insert("business", rec("userId" to myId, "content" to req("content"), "phone" to req("phone"),
            "location" to p("location"), "businessImg" to urls(list("businessImg")), "industryId" to industry.s("id"),
            "industryName" to industry.s("name"), "businessLabelId" to label.s("id"), "businessLabelName" to label.s("name"), "status" to 1)), me)
    }
    get("boss/v1/headline/list", pub = true) {
        st.page(this, st.t("headlines").where { it.i("status") == 1 }.sortedByDescending { it.s("createdAt") }
            .map { LinkedHashMap(it).apply { put("timeCut", st.secsOf(it.s("createdAt"))) } })
    }

    // --- questions and replies; a reply to someone else's question leaves them a Q&A message ---
    get("boss/v1/questions/selectPage", pub = true) { st.page(this, st.t("questions").all().reversed().map { st.questionOut(it, viewer) }) }
    get("boss/v1/questions/{id}", pub = true) { st.questionOut(st.t("questions")[p("id")] ?: fail("问题不存在"), viewer) }
    post("boss/v1/questions") {
        st.questionOut(st.insert("questions", rec("userId" to myId, "title" to req("title"), "content" to req("content"),
            "questionsImg" to urls(list("questionsImg")))), me)
    }
    get("boss/v1/questionsReply/list/{id}", pub = true) {
        st.t("questionReplies").where { it.s("questionsId") == p("id") }.map { r ->
            val u = st.users[r.s("userId")] ?: rec()
            LinkedHashMap(r).apply { put("userName", u.s("nickName")); put("headPortrait", u.s("headPortrait")); put("timeCut", st.secsOf(r.s("createdAt")).toDouble()) }
        }
    }
    post("boss/v1/questionsReply") {
        val q = st.t("questions")[req("questionsId")] ?: fail("问题不存在")
        val r = st.insert("questionReplies", rec("questionsId" to q.s("id"), "userId" to myId, "reply" to req("reply")))
        if (q.s("userId") != myId) st.insert("qaMsgs", rec("userId" to q.s("userId"), "userName" to st.users[q.s("userId")]?.s("nickName"),
            "questionsId" to q.s("id"), "title" to q.s("title"), "answerUserId" to myId, "answerUserName" to me.s("nickName"),
            "answerContent" to r.s("reply"), "status" to 1))
        r
    }
    get("boss/v1/questionsMessage/list") {
        st.t("qaMsgs").where { it.s("userId") == myId }.reversed()
            .map { m -> LinkedHashMap(m).apply { put("headPortrait", st.users[m.s("answerUserId")]?.s("headPortrait")) } }
    }

    // --- collections: type 1 business opportunity, 2 question ---
    post("boss/v1/collection") {
        val type = int("type")
        val id = req("msgId")
        when (type) {
            1 -> st.t("business")[id] ?: fail("商机不存在")
            2 -> st.t("questions")[id] ?: fail("问题不存在")
            else -> fail("收藏类型不正确")
        }
        // The app posts the same request to collect and to take the collection back: a second post toggles it off.
        st.t("collections").first { it.s("userId") == myId && it.i("type") == type && it.s("msgId") == id }
            ?.let { st.t("collections").remove(it.s("id")) }
            ?: st.insert("collections", rec("userId" to myId, "type" to type, "msgId" to id))
    }
    get("boss/v1/collection/list/1") {
        st.t("collections").where { it.s("userId") == myId && it.i("type") == 1 }.reversed().mapNotNull { st.t("business")[it.s("msgId")]?.let { b -> st.businessOut(b, me) } }
    }
    get("boss/v1/collection/list/2") {
        st.t("collections").where { it.s("userId") == myId && it.i("type") == 2 }.reversed().mapNotNull { st.t("questions")[it.s("msgId")]?.let { q -> st.questionOut(q, me) } }
    }

    // --- the agent's anchors: each takes one of the agent's rooms (totalRoom) ---
    get("boss/v1/instructor_type/getAll", pub = true) { st.t("instructorTypes").all().sortedBy { it.i("orders") } }
    get("boss/v1/instructor/selectPage") {
        if ("R_AGENT" !in me.list("authorities")) fail("您不是经纪人")
        val mine = st.t("instructors").where { it.s("agentUserId") == myId }
        st.page(this, mine.reversed().map { a ->
            LinkedHashMap(a).apply {
                val lives = st.lives.where { it.s("userId") == a.s("userId") && it.i("status") != 0 }
                put("liveStatus", if (st.onAir(a.s("userId")) != null) "1" else "0")
                put("liveTime", lives.sumOf { l -> ((if (l.i("status") == 1) st.secs() else st.secsOf(l.s("endTime"))) - st.secsOf(l.s("startTime"))).coerceAtLeast(0) } / 3600.0)
                put("roomNo", st.t("rooms").first { it.s("userId") == a.s("userId") }?.s("id"))
            }
        }, extra = mapOf("totalRoom" to me.i("totalRoom"), "useRoom" to mine.size, "notUseRoom" to (me.i("totalRoom") - mine.size).coerceAtLeast(0)))
    }
    post("boss/v1/instructor/invite") {
        if ("R_AGENT" !in me.list("authorities")) fail("您不是经纪人")
        val anchor = st.users.first { it.s("userKey") == req("userKey") } ?: fail("用户不存在")
        val mine = st.t("instructors").where { it.s("agentUserId") == myId }
        if (mine.size >= me.i("totalRoom")) fail("直播间数量已用完")
        if (st.t("instructors").first { it.s("userId") == anchor.s("id") } != null) fail("该用户已签约")
        val type = st.t("instructorTypes")[p("typeId")]
        val a = st.insert("instructors", rec("agentUserId" to myId, "userId" to anchor.s("id"), "userName" to anchor.s("nickName"),
            "name" to req("name"), "telPhone" to req("telPhone"), "giftDivide" to req("giftDivide"), "goodsDivide" to req("goodsDivide"),
            "divideRatio" to int("giftDivide"), "signYear" to int("signYear", 1), "typeId" to type?.s("id"), "typeName" to type?.s("name"),
            "status" to int("status", 1), "sex" to (anchor.s("sex") == "1"), "age" to 0))
        // A signed anchor may go live.
        if (!st.isLiver(anchor)) anchor["authorities"] = anchor.list("authorities").apply { add("R_LIVER") }
        a
    }
}
