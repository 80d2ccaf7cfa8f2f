// Stand-in for the app's backend (not the real one): a small local HTTP server that computes answers from data.json.
package stubserver

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Every request: POST (or GET) to any path, form-encoded UTF-8 body; the field `action` picks the operation.
 * Answers are JSON objects, "status":"0" = OK, "status":"1" + "msg" = refusal; unknown action = HTTP 404.
 * Mutable state (accounts, users, feedback, searches) belongs to one instance, seeded from the data file.
 */
class StubServer private constructor(requestedPort: Int, data: JsonObject) {
    private val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", requestedPort), 0)
    private val pool: ExecutorService = Executors.newFixedThreadPool(4) { r -> Thread(r, "stubserver").apply { isDaemon = true } }
    private val gson = GsonBuilder().disableHtmlEscaping().create()

    val port: Int = server.address.port
    val url: String = "http://127.0.0.1:$port"

    // read-only data
    private val nav = objs(data, "nav")
    private val items = objs(data, "items")          // list items, each tagged with "list" (e.g. "home", "nav:3", "eleme:37")
    private val elemeClasses = objs(data, "elemeClasses")
    private val mtClasses = objs(data, "mtClasses")
    private val groups = objs(data, "groups")        // meituan group items with type, lat/lon (degrees), skuViewId, link

    // mutable state, guarded by `this`
    private val accountList = ArrayList<Map<String, String>>()   // {mobile, password, uuid}
    private val userNames = LinkedHashMap<String, String>()      // uuid -> cnname
    private val feedbackList = ArrayList<Map<String, String>>()  // {contact, content}
    private val searchTexts = LinkedHashMap<String, String>()    // searchId -> text
    private var searchSeq = 0

    /** Stored feedback, in arrival order: maps with "contact" and "content". */
    val feedback: List<Map<String, String>> get() = synchronized(this) { feedbackList.toList() }
    /** Searches made so far: searchId -> text. */
    val searches: Map<String, String> get() = synchronized(this) { LinkedHashMap(searchTexts) }

    init {
        objs(data, "users").forEach { userNames[it.str("uuid")] = it.str("cnname") }
        objs(data, "accounts").forEach { a ->
            accountList += mapOf("mobile" to a.str("mobile"), "password" to a.str("password"), "uuid" to a.str("uuid"))
            userNames.putIfAbsent(a.str("uuid"), "用户" + a.str("mobile").takeLast(4))
        }
        server.createContext("/") { handle(it) }
        server.executor = pool
        server.start()
    }

    private fun handle(ex: HttpExchange) {
        var code = 200
        val reply: JsonObject = try {
            val params = parseForm(ex.requestURI.rawQuery) + parseForm(ex.requestBody.readBytes().toString(Charsets.UTF_8))
            synchronized(this) { answer(params) } ?: fail("unknown action").also { code = 404 }
        } catch (e: Exception) {
            code = 500
            fail("server error: $e")
        }
        val bytes = gson.toJson(reply).toByteArray(Charsets.UTF_8)
        try {
            ex.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
            ex.sendResponseHeaders(code, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        } finally {
            ex.close()
        }
    }

    /** Null means unknown action. Called with the lock held. */
    private fun answer(p: Map<String, String>): JsonObject? {
        fun arg(name: String) = p[name].orEmpty().trim()
        return when (p["action"]?.trim()) {
            "HomeNav" -> ok(arr(nav.map { pick(it, "id", "classname", "picurl") }))
            "banner" -> ok(tagged("banner"))
            "Hometejianlist" -> ok(tagged("tejia:" + arg("classid")))
            "Homelist" -> ok(tagged("home"))
            "Classnamelist" -> ok(tagged("nav:" + arg("classid")))
            "Hotlist" -> ok(tagged("hot"))
            "elemelist" -> ok(tagged("eleme:" + arg("classid")))
            "elemeapi" -> ok(arr(elemeClasses.map { pick(it, "id", "classname") }))
            "mtclass" -> ok(arr(mtClasses.map { pick(it, "id", "classname") }))
            "mtlist" -> ok(tagged(if (arg("classid").isEmpty()) "mtmain" else "mt:" + arg("classid")))
            "mtgroup" -> mtgroup(p)
            "mtlink" -> {
                val g = groups.firstOrNull { it.str("skuViewId") == arg("skuViewId") }
                if (g == null) fail("no sku").apply { addProperty("data", "") } else ok(JsonPrimitive(g.str("link")))
            }
            "userinfo" -> {
                val uuid = arg("uuid")
                if (uuid.isEmpty()) return fail("no uuid")
                val name = userNames.getOrPut(uuid) { "用户" + uuid.takeLast(4) }
                ok(JsonObject().apply { addProperty("cnname", name) })
            }
            "register" -> {
                val mobile = arg("mobile"); val password = p["password"].orEmpty()
                when {
                    mobile.isEmpty() || password.isEmpty() -> fail("手机号或密码为空")
                    accountList.any { it["mobile"] == mobile } -> fail("手机号已注册")
                    else -> {
                        val uuid = UUID.randomUUID().toString()
                        accountList += mapOf("mobile" to mobile, "password" to password, "uuid" to uuid)
                        userNames[uuid] = "用户" + mobile.takeLast(4)
                        okMsg(account(mobile, uuid))
                    }
                }
            }
            "login" -> {
                val mobile = arg("mobile"); val password = p["password"].orEmpty()
                val acc = accountList.firstOrNull { it["mobile"] == mobile }
                when {
                    mobile.isEmpty() || password.isEmpty() -> fail("手机号或密码为空")
                    acc == null -> fail("账号不存在")
                    acc["password"] != password -> fail("密码错误")
                    else -> okMsg(account(mobile, acc.getValue("uuid")))
                }
            }
            "feedback" -> {
                val content = arg("content")
                if (content.isEmpty()) return fail("内容为空")
                feedbackList += mapOf("contact" to arg("contact"), "content" to content)
                okMsg(JsonPrimitive(feedbackList.size.toString()))
            }
            else -> null
        }
    }

    /** Meituan group deals near a point: by type 1..6, or search (type 999); 4 per page, nearest first. */
    private fun mtgroup(p: Map<String, String>): JsonObject {
        val lat = p["lat"]?.trim()?.toLongOrNull() ?: 0L
        val lon = p["lon"]?.trim()?.toLongOrNull() ?: 0L
        if (lat == 0L || lon == 0L) return fail("no location")
        val type = p["type"]?.trim()?.toIntOrNull() ?: 0
        val page = (p["page"]?.trim()?.toIntOrNull() ?: 1).coerceIn(1, 100_000)
        var searchId = ""
        val found: List<JsonObject> = if (type == 999) {
            searchId = p["searchId"].orEmpty().trim()
            val text = if (searchId.isNotEmpty()) {
                searchTexts[searchId] ?: return fail("bad searchId")
            } else {
                val t = p["searchText"].orEmpty().trim()
                if (t.isEmpty()) return fail("no searchText")
                searchId = "s" + (++searchSeq)
                searchTexts[searchId] = t
                t
            }
            groups.filter { it.str("name").contains(text, true) || it.str("shopName").contains(text, true) }
        } else {
            groups.filter { it.get("type")?.asInt == type }
        }
        val here = lat / 1e6 to lon / 1e6
        val shown = found.map { it to meters(here.first, here.second, it.get("lat").asDouble, it.get("lon").asDouble) }
            .sortedBy { it.second }
            .drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE)
            .map { (g, m) ->
                JsonObject().apply {
                    for (f in listOf("name", "shopName", "picurl", "price")) addProperty(f, g.str(f))
                    addProperty("distance", distanceText(m))
                    add("couponPackDetail", JsonObject().apply {
                        addProperty("skuViewId", g.str("skuViewId"))
                        addProperty("platform", g.get("platform")?.asInt ?: 1)
                    })
                }
            }
        return ok(arr(shown)).apply { addProperty("searchId", searchId) }
    }

    /** List items (MainListBean shape) carrying the given tag, in file order. */
    private fun tagged(tag: String): JsonArray = arr(items.filter { it.str("list") == tag }.map { o ->
        pick(o, "id", "name", "icon", "classname", "wechatpic", "linkurl").apply {
            addProperty("jump", o.get("jump")?.asInt ?: 1)
            addProperty("jine", o.str("jine"))
        }
    })

    private fun account(mobile: String, uuid: String) =
        JsonObject().apply { addProperty("mobile", mobile); addProperty("uuid", uuid) }

    companion object {
        private const val PAGE_SIZE = 4

        @JvmStatic
        fun start(port: Int = 0): StubServer {
            val path = System.getProperty("stubserver.data") ?: "stubs/stubserver/data.json"
            val data = JsonParser.parseString(File(path).readText(Charsets.UTF_8)).asJsonObject
            return StubServer(port, data)
        }

        @JvmStatic
        fun main(args: Array<String>) {
            val server = start(args.getOrNull(0)?.toIntOrNull() ?: 8765)
            println("stub server on ${server.url}")
            // the HTTP dispatcher thread is not a daemon, so the process keeps running
        }

        private fun objs(data: JsonObject, key: String): List<JsonObject> =
            data.getAsJsonArray(key)?.map { it.asJsonObject } ?: emptyList()

        private fun JsonObject.str(key: String): String =
            get(key)?.takeIf { !it.isJsonNull }?.asString ?: ""

        private fun pick(o: JsonObject, vararg keys: String) =
            JsonObject().apply { for (k in keys) addProperty(k, o.str(k)) }

        private fun arr(list: List<JsonElement>) = JsonArray().apply { list.forEach { add(it) } }

        private fun ok(data: JsonElement) = JsonObject().apply { addProperty("status", "0"); add("data", data) }

        private fun okMsg(data: JsonElement) =
            JsonObject().apply { addProperty("status", "0"); addProperty("msg", "ok"); add("data", data) }

        private fun fail(msg: String) = JsonObject().apply { addProperty("status", "1"); addProperty("msg", msg) }

        private fun parseForm(s: String?): Map<String, String> {
            if (s.isNullOrEmpty()) return emptyMap()
            return s.split('&').filter { it.isNotEmpty() }.associate { pair ->
                val i = pair.indexOf('=')
                val k = if (i < 0) pair else pair.substring(0, i)
                val v = if (i < 0) "" else pair.substring(i + 1)
                URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
            }
        }

        /** Great-circle distance in metres (haversine). */
        private fun meters(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
            val dLat = Math.toRadians(lat2 - lat1)
            val dLon = Math.toRadians(lon2 - lon1)
            val a = sin(dLat / 2) * sin(dLat / 2) +
                cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLon / 2) * sin(dLon / 2)
            return 2 * 6_371_000.0 * asin(sqrt(a.coerceIn(0.0, 1.0)))
        }

        private fun distanceText(m: Double): String =
            if (m < 1000) "${m.roundToInt()}m" else String.format(Locale.US, "%.1fkm", m / 1000)
    }
}
