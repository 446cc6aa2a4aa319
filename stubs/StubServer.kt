// Stand-in of the app's backend (REST under /api/v1/ and the chat socket): server, routing, sign-in tokens, files and the subscription gate.
package com.aldazo.sales.stubs

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import java.net.InetAddress
import java.security.MessageDigest
import java.time.DateTimeException
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.UUID
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MultipartReader
import okhttp3.WebSocket
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import okio.Buffer

/** The stub backend. Starts unpaid (lowest plan, not active); only [setSubscription], called from test code, changes that. */
class StubServer {
    private val server = MockWebServer()
    internal val lock = Any()
    internal val db = Db()
    internal val files = HashMap<String, Upload>()
    internal val sockets = HashMap<String, MutableList<WebSocket>>()
    private val sessions = mutableListOf<Session>()
    private val routes = Router()
    private val secret = UUID.randomUUID().toString()
    private var plan = "starter"
    private var active = false
    private var lastChat = 0L
    internal lateinit var tenant: JsonObject
    internal lateinit var settings: JsonObject
    internal lateinit var appVersion: JsonObject

    /** Lifetime of an access token in seconds; tests may shorten it to see expiry and refresh. */
    var accessTtlSeconds = 3600L

    /** While false every request is dropped unanswered, as by an unreachable server; tests switch it. */
    @Volatile var reachable = true

    init {
        seed()
        authRoutes(routes)
        restRoutes(routes)
        chatRoutes(routes)
    }

    val baseUrl: String get() = server.url("/api/v1/").toString()

    fun start(port: Int = 0) {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (reachable) handle(request) else MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST)
        }
        server.start(InetAddress.getLoopbackAddress(), port)
    }

    fun shutdown() = server.shutdown()

    /** Test-only switch of the tenant's subscription; no request can reach it. */
    fun setSubscription(plan: String, active: Boolean) = synchronized(lock) {
        db.add("billing_history", j("change_type" to if (active) "activated" else "deactivated", "changed_by_name" to "System",
            "old_plan" to this.plan, "new_plan" to plan, "old_max_users" to maxUsers(this.plan), "new_max_users" to maxUsers(plan),
            "old_price_per_user" to pricePerUser(this.plan), "new_price_per_user" to pricePerUser(plan)))
        this.plan = plan
        this.active = active
        tenant.put("start_date" to today().toString(), "expires_at" to (if (active) today().plusDays(30) else today().minusDays(1)).toString())
        Unit
    }

    /** Copies of the stored records of one kind (e.g. "visits", "orders", "attendance", "chat_messages"). */
    fun records(kind: String): List<JsonObject> = synchronized(lock) { db.all(kind).map { it.deepCopy() } }

    fun fileBytes(path: String): ByteArray? = synchronized(lock) { files[path]?.bytes }

    /** Approves a make-up request as a manager would on the web: creates make-up visits of the missed date, to be done today. */
    fun approveMakeup(id: String) = synchronized(lock) {
        val m = db.get("makeup_requests", id) ?: error("no makeup request $id")
        m.put("status" to "approved", "approved_at" to nowIso())
        m.objs("items").forEach {
            val v = db.add("visits", j("outlet_id" to it.s("outlet_id"), "sales_id" to m.s("sales_id"), "visit_date" to m.s("missed_date"),
                "makeup_date" to today().toString(), "status" to "pending", "is_planned" to false, "is_makeup" to true))
            it.put("visit_id" to v.s("id"), "status" to "approved")
        }
        notify(m.str("sales_id"), "makeup_approved", "Makeup disetujui", "Kunjungan pengganti ${m.s("missed_date")} disetujui", id)
    }

    internal fun billing(): JsonObject {
        val users = db.all("users").size
        val expires = LocalDate.parse(tenant.str("expires_at"))
        return j("plan" to plan, "billing_cycle" to "monthly", "max_users" to maxUsers(plan), "user_count" to users,
            "price_per_user" to pricePerUser(plan), "estimated_cost" to maxUsers(plan) * pricePerUser(plan), "is_active" to active,
            "start_date" to tenant.s("start_date"), "expires_at" to expires.toString(),
            "days_remaining" to maxOf(0L, ChronoUnit.DAYS.between(today(), expires)))
    }

    private fun maxUsers(p: String) = when (p) { "enterprise" -> 500; "professional" -> 50; else -> 10 }
    private fun pricePerUser(p: String) = when (p) { "enterprise" -> 150000; "professional" -> 100000; else -> 50000 }

    private class Session(val userId: String, var access: String, var refresh: String, var exp: Long)

    private fun renew(s: Session) {
        s.access = "at_" + UUID.randomUUID().toString().replace("-", "")
        s.refresh = "rt_" + UUID.randomUUID().toString().replace("-", "")
        s.exp = System.currentTimeMillis() + accessTtlSeconds * 1000
    }

    private fun session(s: Session) = j("token" to s.access, "refresh_token" to s.refresh, "expires_in" to accessTtlSeconds,
        "user" to userJson(db.get("users", s.userId)!!), "tenant_id" to tenant.s("id"), "tenant_slug" to tenant.s("slug"), "tenant_plan" to plan)

    private fun authRoutes(r: Router) {
        r.post("auth/login", open = true) {
            val id = body.str("identifier").trim().lowercase()
            val u = db.all("users").firstOrNull { it.s("username") == id || it.s("email") == id || it.s("phone") == id }
            if (u == null || u.s("password") != body.s("password")) fail(401, "Username atau password salah", "INVALID_CREDENTIALS")
            session(Session(u.str("id"), "", "", 0).also { renew(it); sessions += it })
        }
        r.post("auth/refresh", open = true) {
            val s = sessions.firstOrNull { it.refresh == body.s("refresh_token") } ?: fail(401, "Refresh token tidak valid", "INVALID_REFRESH_TOKEN")
            renew(s)
            session(s)
        }
        r.post("auth/logout", open = true) {
            j("revoked" to sessions.removeAll { it.refresh == body.s("refresh_token") })
        }
    }

    internal fun userFor(token: String?): JsonObject {
        val s = sessions.firstOrNull { token != null && it.access == token } ?: fail(401, "Sesi tidak valid, silakan login ulang")
        if (System.currentTimeMillis() > s.exp) fail(401, "Token kedaluwarsa", "TOKEN_EXPIRED")
        return db.get("users", s.userId) ?: fail(401, "User tidak ditemukan")
    }

    internal fun gate() {
        if (!active) fail(403, "Langganan tenant sudah berakhir. Hubungi admin untuk memperpanjang.", "TENANT_EXPIRED")
    }

    internal fun sign(key: String): String =
        MessageDigest.getInstance("SHA-256").digest("$secret/$key".toByteArray()).take(12).joinToString("") { "%02x".format(it) }

    internal fun chatClock(): String {
        lastChat = maxOf(System.currentTimeMillis(), lastChat + 1)
        return ISO.format(java.time.Instant.ofEpochMilli(lastChat).atZone(JKT))
    }

    private fun handle(req: RecordedRequest): MockResponse = synchronized(lock) {
        try {
            val url = req.requestUrl ?: fail(400, "URL tidak valid")
            val path = url.encodedPath
            when {
                path == "/ws/chat" -> socket(url.queryParameter("token"))
                path.startsWith("/files/") -> serveFile(url)
                path.startsWith("/api/v1/") -> api(req, url)
                else -> fail(404, "Tidak ditemukan")
            }
        } catch (f: Fail) {
            json(f.status, j("success" to false, "code" to f.code, "message" to f.message))
        } catch (e: Exception) {
            val bad = e is DateTimeException || e is JsonParseException || e is IllegalArgumentException || e is IllegalStateException
            if (!bad) e.printStackTrace()
            json(if (bad) 400 else 500, j("success" to false, "code" to if (bad) "BAD_REQUEST" else "SERVER_ERROR", "message" to (e.message ?: e.toString())))
        }
    }

    private fun api(req: RecordedRequest, url: HttpUrl): MockResponse {
        val sub = url.pathSegments.drop(2).joinToString("/")
        val (route, params) = routes.find(req.method ?: "GET", sub) ?: fail(404, "Endpoint tidak ditemukan: $sub")
        val build = req.getHeader("X-App-Build")?.toIntOrNull()
        if (build != null && build < appVersion.i("min_build") && sub != "app/version") fail(426, "Versi aplikasi terlalu lama, silakan update", "UPDATE_REQUIRED")
        val user = if (route.open) null else userFor(req.getHeader("Authorization")?.removePrefix("Bearer")?.trim())
        if (!route.free) gate()
        val out = Call(this, req, url, params, user).(route.h)()
        return json(200, if (route.raw) tree(out) else j("success" to true, "message" to "OK", "data" to out.takeIf { it != Unit }))
    }

    private fun serveFile(url: HttpUrl): MockResponse {
        val key = url.pathSegments.drop(1).joinToString("/")
        val f = files[key]?.takeIf { url.queryParameter("sig") == sign(key) } ?: fail(404, "File tidak ditemukan")
        return MockResponse().setHeader("Content-Type", f.type).setBody(Buffer().write(f.bytes))
    }

    private fun json(status: Int, body: JsonElement) =
        MockResponse().setResponseCode(status).setHeader("Content-Type", "application/json; charset=utf-8").setBody(gson.toJson(body))
}

/** Starts the stub on a loopback port (first argument, -Dstub.port, else 8089) and blocks. */
fun main(args: Array<String>) {
    val port = args.firstOrNull()?.toIntOrNull() ?: System.getProperty("stub.port")?.toIntOrNull() ?: 8089
    val s = StubServer()
    s.start(port)
    println("Stub API at ${s.baseUrl} (chat socket at /ws/chat)")
    Thread.currentThread().join()
}

// ─── Request context, routing, records and JSON helpers ─────────────────────

internal class Fail(val status: Int, message: String, val code: String) : RuntimeException(message)

internal fun fail(status: Int, message: String, code: String? = null): Nothing = throw Fail(status, message, code ?: when (status) {
    400 -> "BAD_REQUEST"; 401 -> "UNAUTHORIZED"; 403 -> "FORBIDDEN"; 404 -> "NOT_FOUND"; 409 -> "CONFLICT"; else -> "ERROR"
})

internal class Upload(val name: String, val type: String, val bytes: ByteArray)

internal class Call(val srv: StubServer, val req: RecordedRequest, val url: HttpUrl, val p: Map<String, String>, val user: JsonObject?) {
    val db get() = srv.db
    val me get() = user!!
    val meId get() = me.str("id")
    val uploads = HashMap<String, Upload>()
    val body = JsonObject()

    init {
        val type = req.getHeader("Content-Type").orEmpty()
        val raw = req.body.snapshot().toByteArray()
        if (type.startsWith("multipart/")) {
            val reader = MultipartReader(Buffer().write(raw), type.substringAfter("boundary=").trim('"'))
            while (true) {
                val part = reader.nextPart() ?: break
                val disp = part.headers["Content-Disposition"].orEmpty()
                val name = Regex("name=\"([^\"]*)\"").find(disp)?.groupValues?.get(1) ?: continue
                val file = Regex("filename=\"([^\"]*)\"").find(disp)?.groupValues?.get(1)
                val bytes = part.body.readByteArray()
                if (file != null) uploads[name] = Upload(file, part.headers["Content-Type"] ?: "application/octet-stream", bytes)
                else body.addProperty(name, String(bytes))
            }
        } else if (raw.isNotEmpty()) {
            JsonParser.parseString(String(raw)).takeIf { it.isJsonObject }?.asJsonObject?.entrySet()?.forEach { (k, v) -> body.add(k, v) }
        }
    }

    fun q(name: String): String? = url.queryParameter(name)
    fun file(name: String) = uploads[name] ?: uploads.values.firstOrNull() ?: fail(400, "File '$name' wajib dikirim")

    /** Stores an uploaded file and answers {url, path}; url is served back by the stub. */
    fun store(f: Upload, folder: String): JsonObject {
        val key = "$folder/${UUID.randomUUID()}.${f.name.substringAfterLast('.', "bin").take(5)}"
        srv.files[key] = f
        db.add("uploads", j("path" to key, "name" to f.name, "mime" to f.type, "size" to f.bytes.size, "user_id" to user?.s("id")))
        return j("url" to signed(key), "path" to key)
    }

    fun signed(key: String) = url.resolve("/files/$key")!!.newBuilder().addQueryParameter("sig", srv.sign(key)).build().toString()

    /** Maps a stored path (or a URL the stub gave out) to a URL it serves; null when nothing is stored there. */
    fun presign(path: String): String? {
        val key = if (path.startsWith("http")) path.toHttpUrlOrNull()?.pathSegments?.drop(1)?.joinToString("/") else path.trimStart('/')
        return key?.takeIf { it in srv.files }?.let { signed(it) }
    }

    fun paged(list: List<Any>): JsonObject {
        val page = q("page")?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        val limit = q("limit")?.toIntOrNull()?.coerceAtLeast(1) ?: 50
        return j("data" to list.drop((page - 1) * limit).take(limit),
            "meta" to j("page" to page, "limit" to limit, "total" to list.size, "total_pages" to (list.size + limit - 1) / limit))
    }
}

internal class Route(val method: String, path: String, val open: Boolean, val free: Boolean, val raw: Boolean, val h: Call.() -> Any?) {
    val names = Regex("\\{(\\w+)}").findAll(path).map { it.groupValues[1] }.toList()
    val rx = Regex(path.replace(Regex("\\{\\w+}"), "([^/]+)"))
}

internal class Router {
    private val list = mutableListOf<Route>()
    private fun add(m: String, path: String, open: Boolean, free: Boolean, raw: Boolean, h: Call.() -> Any?) { list += Route(m, path, open, free || open, raw, h) }
    fun get(path: String, open: Boolean = false, free: Boolean = false, raw: Boolean = false, h: Call.() -> Any?) = add("GET", path, open, free, raw, h)
    fun post(path: String, open: Boolean = false, free: Boolean = false, h: Call.() -> Any?) = add("POST", path, open, free, false, h)
    fun put(path: String, h: Call.() -> Any?) = add("PUT", path, false, false, false, h)
    fun patch(path: String, h: Call.() -> Any?) = add("PATCH", path, false, false, false, h)
    fun delete(path: String, h: Call.() -> Any?) = add("DELETE", path, false, false, false, h)
    fun find(method: String, path: String): Pair<Route, Map<String, String>>? = list.firstNotNullOfOrNull { r ->
        if (r.method != method) null else r.rx.matchEntire(path)?.let { m -> r to r.names.zip(m.groupValues.drop(1)).toMap() }
    }
}

/** Generic in-memory record store: records are JSON objects kept per kind, in insertion order. */
internal class Db {
    private val kinds = HashMap<String, MutableList<JsonObject>>()
    private var seq = 0
    fun all(kind: String) = kinds.getOrPut(kind) { mutableListOf() }
    fun id(prefix: String) = "$prefix-${++seq}"
    fun add(kind: String, o: JsonObject): JsonObject {
        if (!o.has("id")) o.addProperty("id", id(kind.take(3)))
        if (!o.has("created_at")) o.addProperty("created_at", nowIso())
        all(kind).add(o)
        return o
    }
    fun get(kind: String, id: String?) = all(kind).firstOrNull { it.s("id") == id }
    fun where(kind: String, pred: (JsonObject) -> Boolean) = all(kind).filter(pred)
}

internal val gson = GsonBuilder().create()
internal val JKT: ZoneId = ZoneId.of("Asia/Jakarta")
internal val ISO: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX")
internal fun today(): LocalDate = LocalDate.now(JKT)
internal fun nowIso(): String = ISO.format(ZonedDateTime.now(JKT))
internal fun at(d: LocalDate, h: Int, m: Int): String = ISO.format(d.atTime(h, m).atZone(JKT))
internal fun parseIso(s: String?): ZonedDateTime? = s?.let { runCatching { OffsetDateTime.parse(it).atZoneSameInstant(JKT) }.getOrNull() }
internal fun dateOf(s: String?): String? = parseIso(s)?.toLocalDate()?.toString()
internal fun hm(s: String?): String = parseIso(s)?.toLocalTime()?.format(DateTimeFormatter.ofPattern("HH:mm")) ?: ""

internal fun tree(v: Any?): JsonElement = when (v) {
    null -> JsonNull.INSTANCE
    is JsonElement -> v
    is String -> JsonPrimitive(v)
    is Number -> JsonPrimitive(v)
    is Boolean -> JsonPrimitive(v)
    is Map<*, *> -> JsonObject().apply { v.forEach { (k, x) -> if (x != null) add(k.toString(), tree(x)) } }
    is Iterable<*> -> JsonArray().apply { v.forEach { add(tree(it)) } }
    else -> gson.toJsonTree(v)
}

internal fun j(vararg p: Pair<String, Any?>) = tree(mapOf(*p)) as JsonObject
internal fun JsonObject.put(vararg p: Pair<String, Any?>): JsonObject = apply { p.forEach { (k, v) -> if (v == null) remove(k) else add(k, tree(v)) } }
internal fun JsonObject.s(k: String): String? = get(k)?.takeIf { it.isJsonPrimitive }?.asString
internal fun JsonObject.str(k: String) = s(k) ?: ""
internal fun JsonObject.d(k: String) = s(k)?.toDoubleOrNull() ?: 0.0
internal fun JsonObject.i(k: String) = d(k).toInt()
internal fun JsonObject.b(k: String) = s(k).toBoolean()
internal fun JsonObject.objs(k: String): List<JsonObject> = get(k)?.takeIf { it.isJsonArray }?.asJsonArray?.filterIsInstance<JsonObject>() ?: emptyList()
internal fun JsonObject.strs(k: String): List<String> = get(k)?.takeIf { it.isJsonArray }?.asJsonArray?.mapNotNull { e -> e.takeIf { it.isJsonPrimitive }?.asString } ?: emptyList()
internal fun List<JsonObject>.sumD(k: String) = sumOf { it.d(k) }
internal fun List<JsonObject>.sumI(k: String) = sumOf { it.i(k) }
