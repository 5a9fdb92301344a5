// Stand-in for the app's backend (uaa/, user/, boss/ APIs), which can't be had here: the in-memory store behind
// BackendStub, seeded from seed.json, with the helpers every area of routes shares (ids, times, paging, money,
// SMS codes, tokens, wallet).
package backend.stub

import com.google.gson.Gson
import com.google.gson.JsonElement
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode
import java.security.MessageDigest
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID

/** One stored row: field name to value (String, Long, Double, Boolean, List or Map). */
typealias Rec = MutableMap<String, Any?>

/** A business error: answered as {code, msg} with HTTP status [http] (200 unless the caller must see 401/404). */
class ApiError(val code: Int, msg: String, val http: Int = 200) : RuntimeException(msg)

fun fail(msg: String, code: Int = 400): Nothing = throw ApiError(code, msg)

/** Rows of one kind, in insertion order, keyed by their "id". */
class Table(private val st: Store) {
    val rows = LinkedHashMap<String, Rec>()
    fun add(r: Rec): Rec {
        val id = r.s("id") ?: st.newId()
        r["id"] = id
        rows[id] = r
        return r
    }
    operator fun get(id: String?): Rec? = id?.let { rows[it] }
    fun all(): List<Rec> = rows.values.toList()
    fun where(p: (Rec) -> Boolean): List<Rec> = rows.values.filter(p)
    fun first(p: (Rec) -> Boolean): Rec? = rows.values.firstOrNull(p)
    fun remove(id: String?): Rec? = id?.let { rows.remove(it) }
}

// Typed reads of a row's fields.
fun Map<String, Any?>.s(k: String): String? = when (val v = this[k]) {
    null -> null
    is Double -> if (v % 1.0 == 0.0) v.toLong().toString() else v.toString()
    else -> v.toString()
}
fun Map<String, Any?>.i(k: String): Int = when (val v = this[k]) {
    is Number -> v.toInt()
    is String -> v.toDoubleOrNull()?.toInt() ?: 0
    is Boolean -> if (v) 1 else 0
    else -> 0
}
fun Map<String, Any?>.l(k: String): Long = (this[k] as? Number)?.toLong() ?: s(k)?.toDoubleOrNull()?.toLong() ?: 0L
fun Map<String, Any?>.d(k: String): Double = (this[k] as? Number)?.toDouble() ?: s(k)?.toDoubleOrNull() ?: 0.0
fun Map<String, Any?>.b(k: String): Boolean = when (val v = this[k]) {
    is Boolean -> v
    is Number -> v.toInt() != 0
    is String -> v == "true" || v == "1"
    else -> false
}
@Suppress("UNCHECKED_CAST")
fun Map<String, Any?>.list(k: String): MutableList<Any?> = (this[k] as? MutableList<Any?>) ?: mutableListOf()
fun rec(vararg p: Pair<String, Any?>): Rec = linkedMapOf(*p)

/** Converts parsed JSON to plain Kotlin values, whole numbers as Long, so rows print back as they were given. */
fun plain(e: JsonElement?): Any? = when {
    e == null || e.isJsonNull -> null
    e.isJsonObject -> LinkedHashMap<String, Any?>().also { m -> e.asJsonObject.entrySet().forEach { m[it.key] = plain(it.value) } }
    e.isJsonArray -> e.asJsonArray.mapTo(ArrayList()) { plain(it) }
    e.asJsonPrimitive.isBoolean -> e.asBoolean
    e.asJsonPrimitive.isNumber -> e.asDouble.let { if (it % 1.0 == 0.0 && Math.abs(it) < 1e15) it.toLong() else it }
    else -> e.asString
}

/** Amounts are kept as text with two decimals, e.g. "9.90". */
fun money(v: Double): String = BigDecimal(v).setScale(2, RoundingMode.HALF_UP).toPlainString()

class Store(seedText: String, val base: String) {
    val gson = Gson()
    private var nextId = 100000L
    private val random = SecureRandom()
    val tables = HashMap<String, Table>()
    val config: Map<String, Any?>

    /** phone -> (code, expiry millis); kept until used or expired. */
    val sms = HashMap<String, Pair<String, Long>>()
    /** access token -> user id, refresh token -> user id. */
    val tokens = HashMap<String, String>()
    val refreshTokens = HashMap<String, String>()

    init {
        @Suppress("UNCHECKED_CAST")
        val seed = plain(gson.fromJson(seedText, JsonElement::class.java)) as Map<String, Any?>
        config = seed["config"] as? Map<String, Any?> ?: emptyMap()
        seed.forEach { (name, rows) ->
            @Suppress("UNCHECKED_CAST")
            if (rows is List<*>) rows.forEach { t(name).add((it as Map<String, Any?>).toMutableMap()) }
        }
    }

    fun t(name: String): Table = tables.getOrPut(name) { Table(this) }
    val users get() = t("users")
    val lives get() = t("lives")
    val goods get() = t("goods")

    fun newId(): String = (nextId++).toString()
    fun now(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
    fun secs(): Long = System.currentTimeMillis() / 1000
    fun secsOf(time: String?): Long = try {
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).time / 1000
    } catch (e: Exception) { 0L }
    fun cfg(k: String): String = config.s(k) ?: ""
    fun digits(n: Int): String = (1..n).map { random.nextInt(10) }.joinToString("")
    fun rnd(bound: Int): Int = random.nextInt(bound)
    fun md5(s: String): String = MessageDigest.getInstance("MD5").digest(s.toByteArray()).joinToString("") { "%02x".format(it) }

    /** A new row with id and both timestamps set. */
    fun insert(table: String, r: Rec): Rec {
        r.putIfAbsent("createdAt", now())
        r["updatedAt"] = r["createdAt"]
        return t(table).add(r)
    }
    fun touch(r: Rec): Rec { r["updatedAt"] = now(); return r }

    // --- SMS codes and tokens ---

    fun sendSms(phone: String): String {
        if (!phone.matches(Regex("1\\d{10}"))) fail("手机号格式不正确")
        val code = digits(6)
        sms[phone] = code to System.currentTimeMillis() + 5 * 60_000
        println("[backend-stub] SMS code for $phone: $code")
        return code
    }
    /** Checks and uses up the code last sent to [phone]. */
    fun useSms(phone: String?, code: String?) {
        val sent = sms[phone ?: ""]
        if (sent == null || sent.second < System.currentTimeMillis()) fail("验证码已过期，请重新获取")
        if (sent.first != code) fail("验证码错误")
        sms.remove(phone)
    }
    fun userOfToken(header: String?): String? {
        val token = header?.trim()?.let { if (it.startsWith("Bearer ", true)) it.substring(7).trim() else it } ?: return null
        return tokens[token]?.takeIf { users[it] != null }
    }
    /** The UserInfo answer of a login: fresh tokens for [u]. */
    fun issueTokens(u: Rec): Map<String, Any?> {
        val access = UUID.randomUUID().toString()
        val refresh = UUID.randomUUID().toString()
        tokens[access] = u.s("id")!!
        refreshTokens[refresh] = u.s("id")!!
        return rec("access_token" to access, "token_type" to "bearer", "refresh_token" to refresh,
            "expires_in" to 7200, "scope" to "all", "user_id" to u.s("id"), "user_name" to u.s("nickName"))
    }

    // --- users ---

    fun userByPhone(phone: String?): Rec? = users.first { it.s("phone") == phone && phone != null }
    fun register(phone: String): Rec = insert("users", rec("phone" to phone, "nickName" to "用户${phone.takeLast(4)}",
        "userKey" to digits(8), "authorities" to mutableListOf<Any?>(), "goldCoins" to 0L, "diamonds" to 0L,
        "withdrawable" to 0.0, "totalProfit" to 0.0, "percent" to config.i("giftSharePercent"), "status" to 1L,
        "inviteCode" to digits(6)))
    fun isLiver(u: Rec): Boolean = "R_LIVER" in u.list("authorities")
    fun auth(userId: String?): Rec? = t("realNameAuths").first { it.s("userId") == userId }
    fun storeOf(userId: String?): Rec? = t("stores").first { it.s("userId") == userId }
    fun followers(userId: String?) = t("attentions").where { it.s("attentionUserId") == userId && it.i("status") == 1 }
    fun following(userId: String?) = t("attentions").where { it.s("userId") == userId && it.i("status") == 1 }
    fun follows(a: String?, b: String?) = t("attentions").first { it.s("userId") == a && it.s("attentionUserId") == b && it.i("status") == 1 } != null
    fun friends(userId: String?) = following(userId).count { follows(it.s("attentionUserId"), userId) }
    /** The live [userId] is broadcasting now, if any. */
    fun onAir(userId: String?): Rec? = lives.first { it.s("userId") == userId && it.i("status") == 1 && !it.b("deleted") }

    // --- wallet ---

    fun spendGold(u: Rec, amount: Long) {
        if (amount <= 0) fail("数量不正确")
        if (u.l("goldCoins") < amount) fail("金币余额不足")
        u["goldCoins"] = u.l("goldCoins") - amount
    }
    /** Gift income: [gold] becomes the anchor's diamonds, and their share of it, in yuan, their withdrawable profit. */
    fun earn(u: Rec, gold: Long, what: String) {
        u["diamonds"] = u.l("diamonds") + gold
        val yuan = gold * u.i("percent") / 100.0 / config.d("goldPerYuan").coerceAtLeast(1.0)
        u["withdrawable"] = u.d("withdrawable") + yuan
        u["totalProfit"] = u.d("totalProfit") + yuan
        insert("profits", rec("userId" to u.s("id"), "amount" to money(yuan), "operationDes" to what, "status" to "4", "statusText" to "已到账"))
    }

    // --- paging: the ListResult/TabModel shape ---

    fun page(c: Call, rows: List<Any?>, defSize: Int = 10, extra: Map<String, Any?> = emptyMap()): Rec {
        val size = c.int("size", defSize).coerceIn(1, 1000)
        val current = c.int("current", 1).coerceAtLeast(1)
        val from = ((current - 1) * size).coerceAtMost(rows.size)
        return rec("current" to current, "size" to size, "total" to rows.size, "pages" to (rows.size + size - 1) / size,
            "searchCount" to true, "orders" to emptyList<Any>(), "records" to rows.subList(from, (from + size).coerceAtMost(rows.size))).apply { putAll(extra) }
    }

    companion object {
        /** seed.json: [path] if given, else stubs/backend/stub/seed.json under the working directory, else the class path. */
        fun seedText(path: String?): String {
            val file = File(path ?: "stubs/backend/stub/seed.json")
            if (file.isFile) return file.readText()
            return Store::class.java.getResourceAsStream("/backend/stub/seed.json")?.use { it.readBytes().toString(Charsets.UTF_8) }
                ?: error("seed.json not found: ${file.absolutePath} (run from the project root)")
        }
    }
}
