// Stand-in for the app's backend (uaa/, user/, boss/ APIs), which can't be had here: an HTTP server on 127.0.0.1
// (the JDK's com.sun.net.httpserver) answering the endpoints the app's screens call with ApiResult JSON
// {code, msg, data}, code 200 on success, from an in-memory store seeded from seed.json. Calls that need a login
// answer HTTP 401 without a valid "Authorization: Bearer <token>" header.
package backend.stub

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.file.Files

class Route(val method: String, val segs: List<String>, val pub: Boolean, val h: Call.() -> Any?)

/** The route table: method + path pattern ("boss/v1/commodity/{id}") -> handler. Literal segments win over {vars}. */
class Router {
    val routes = ArrayList<Route>()
    fun get(p: String, pub: Boolean = false, h: Call.() -> Any?) = add("GET", p, pub, h)
    fun post(p: String, pub: Boolean = false, h: Call.() -> Any?) = add("POST", p, pub, h)
    fun put(p: String, pub: Boolean = false, h: Call.() -> Any?) = add("PUT", p, pub, h)
    fun delete(p: String, pub: Boolean = false, h: Call.() -> Any?) = add("DELETE", p, pub, h)
    private fun add(m: String, p: String, pub: Boolean, h: Call.() -> Any?) { routes += Route(m, p.trim('/').split('/'), pub, h) }

    fun find(method: String, path: String): Pair<Route, Map<String, String>>? {
        val segs = path.trim('/').split('/')
        val r = routes.filter { r -> r.method == method && r.segs.size == segs.size && r.segs.indices.all { r.segs[it].startsWith("{") || r.segs[it] == segs[it] } }
            .maxByOrNull { r -> r.segs.count { !it.startsWith("{") } } ?: return null
        return r to r.segs.indices.filter { r.segs[it].startsWith("{") }
            .associate { r.segs[it].trim('{', '}') to URLDecoder.decode(segs[it], "UTF-8") }
    }
}

fun form(s: String?): Map<String, String> = s.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
    val k = it.substringBefore('=')
    URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
}

/** One request: path variables, query, JSON or form body, multipart file, and the caller (from the token). */
class Call(ex: HttpExchange, private val vars: Map<String, String>, val st: Store) {
    val query = form(ex.requestURI.rawQuery)
    private val ctype = ex.requestHeaders.getFirst("Content-Type").orEmpty()
    private val raw = ex.requestBody.readBytes()
    @Suppress("UNCHECKED_CAST")
    val body: Map<String, Any?> = when {
        ctype.contains("json") && raw.isNotEmpty() ->
            plain(st.gson.fromJson(String(raw, Charsets.UTF_8), JsonElement::class.java)) as? Map<String, Any?> ?: emptyMap()
        ctype.contains("x-www-form-urlencoded") -> form(String(raw, Charsets.UTF_8))
        else -> emptyMap()
    }
    var userId: String? = null

    /** The logged-in user (the route table lets only logged-in callers reach non-public handlers). */
    val me: Rec get() = viewer ?: throw ApiError(401, "请先登录", 401)
    val viewer: Rec? get() = st.users[userId]
    val myId: String get() = me.s("id")!!

    fun p(k: String): String? = vars[k] ?: query[k] ?: body.s(k)
    fun req(k: String): String = p(k)?.takeIf { it.isNotBlank() } ?: fail("缺少参数 $k")
    fun int(k: String, def: Int = 0): Int = p(k)?.toDoubleOrNull()?.toInt() ?: def
    @Suppress("UNCHECKED_CAST")
    fun list(k: String): List<Any?> = body[k] as? List<Any?> ?: emptyList()

    /** The first file part of a multipart/form-data body: (file name, bytes). */
    fun file(): Pair<String, ByteArray>? {
        val boundary = ctype.substringAfter("boundary=", "").trim('"').takeIf { it.isNotEmpty() } ?: return null
        val text = String(raw, Charsets.ISO_8859_1)   // one char per byte, so indexes are byte offsets
        val delim = "--$boundary"
        var pos = text.indexOf(delim)
        while (pos >= 0) {
            val headEnd = text.indexOf("\r\n\r\n", pos)
            val next = text.indexOf("\r\n" + delim, headEnd + 4)
            if (headEnd < 0 || next < 0) return null
            val name = Regex("filename=\"([^\"]*)\"").find(text.substring(pos, headEnd))?.groupValues?.get(1)
            if (name != null) return name to raw.copyOfRange(headEnd + 4, next)
            pos = next + 2
        }
        return null
    }
}

class BackendStub(private val seedPath: String? = null) {
    private var server: HttpServer? = null
    lateinit var store: Store
        private set
    private val files: File = Files.createTempDirectory("backend-stub-files").toFile()
    private val gson = GsonBuilder().disableHtmlEscaping().create()
    private val router = Router().apply { userRoutes(); liveRoutes(); shopRoutes(); businessRoutes(); upload() }

    /** Binds 127.0.0.1:[port] (0: any free port), loads the seed, and answers requests; returns the port. */
    fun start(port: Int = 0): Int {
        val s = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        val bound = s.address.port
        val base = "http://127.0.0.1:$bound/"
        store = Store(Store.seedText(seedPath).replace("{base}", base), base)
        s.createContext("/") { handle(it) }
        s.start()
        server = s
        return bound
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    /** The SMS code last sent to [phone] and not used yet (it is also printed to stdout). */
    fun smsCode(phone: String): String? = store.sms[phone]?.first

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.rawPath.trim('/')
        try {
            if (ex.requestMethod == "GET" && path.startsWith("files/")) return sendFile(ex, path.substringAfter('/'))
            val (route, vars) = router.find(ex.requestMethod, path)
                ?: throw ApiError(404, "no such endpoint: ${ex.requestMethod} /$path", 404)
            val call = Call(ex, vars, store)
            val data = synchronized(store) {
                call.userId = store.userOfToken(ex.requestHeaders.getFirst("Authorization"))
                if (!route.pub && call.userId == null) throw ApiError(401, "未登录或登录已过期，请重新登录", 401)
                route.h(call)
            }
            send(ex, 200, mapOf("code" to 200, "msg" to "操作成功", "data" to data))
        } catch (e: ApiError) {
            send(ex, e.http, mapOf("code" to e.code, "msg" to e.message))
        } catch (e: Exception) {
            System.err.println("[backend-stub] ${ex.requestMethod} /$path: $e")
            send(ex, 500, mapOf("code" to 500, "msg" to "服务器错误: ${e.message}"))
        }
    }

    private fun send(ex: HttpExchange, status: Int, body: Any) {
        val bytes = gson.toJson(body).toByteArray(Charsets.UTF_8)
        ex.responseHeaders.set("Content-Type", "application/json;charset=UTF-8")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    /** Upload: boss/v1/oss/ali/image keeps the file here and answers its URL under /files/. */
    internal fun keep(name: String, bytes: ByteArray): String {
        val safe = store.newId() + "-" + name.replace(Regex("[^A-Za-z0-9._-]"), "_")
        File(files, safe).writeBytes(bytes)
        return store.base + "files/" + safe
    }

    private fun sendFile(ex: HttpExchange, name: String) {
        val f = File(files, name)
        if (name.contains("..") || !f.isFile) throw ApiError(404, "no such file", 404)
        ex.responseHeaders.set("Content-Type", Files.probeContentType(f.toPath()) ?: "application/octet-stream")
        ex.sendResponseHeaders(200, f.length())
        ex.responseBody.use { it.write(f.readBytes()) }
    }

    private fun Router.upload() = post("boss/v1/oss/ali/image") {
        val (name, bytes) = file() ?: fail("缺少文件")
        if (bytes.isEmpty()) fail("文件为空")
        rec("url" to keep(name, bytes), "name" to name, "size" to bytes.size)
    }

    companion object {
        /** Standalone: `java -cp ... backend.stub.BackendStub [port]` (see README). */
        @JvmStatic
        fun main(args: Array<String>) {
            val port = BackendStub().start(args.firstOrNull()?.toInt() ?: 8080)
            println("[backend-stub] listening on http://127.0.0.1:$port/ (start the app with -Dmillionsboss.api=http://127.0.0.1:$port/)")
        }
    }
}
