// Stand-in of the backend's REST endpoints besides sign-in and chat: account, attendance, visits and their in-store activities, orders, catalogues, tasks, leaves, make-up, notifications, access, settings, billing.
package com.aldazo.sales.stubs

import java.io.ByteArrayInputStream
import java.time.Duration
import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import javax.imageio.ImageIO
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt
import com.google.gson.JsonObject

internal val FIELD_ROLES = listOf("sales_motoris", "sales_to", "md", "merchandiser_reguler", "spg_spb_regular", "spg_spb_event", "team_leader")
internal val CREATE_ROLES = setOf("super_admin", "tenant_admin", "manager", "bod")
internal val APPROVER_ROLES = setOf("super_admin", "tenant_admin", "manager")

/** The per-visit activities stored under visits/{id}/{kind}. */
internal val EXTRAS = listOf("posm", "stock-audit", "surveys", "price-checks", "instore-sales", "leads", "competitor", "venue-activity", "spg-stock", "spg-sales")

internal fun StubServer.restRoutes(r: Router) {
    // ─── Account ───────────────────────────────────────
    r.post("auth/forgot-password", open = true) {
        val id = body.str("identity").trim().lowercase()
        db.all("users").firstOrNull { it.s("username") == id || it.s("email") == id }
            ?.let { db.add("password_resets", j("user_id" to it.s("id"), "identity" to id)) }
        j("sent" to true)
    }
    r.put("users/me/change-password") {
        if ((body.s("old_password") ?: body.s("current_password")) != me.s("password")) fail(400, "Password lama salah")
        if (body.str("new_password").isBlank() || body.s("new_password") != body.s("confirm_password")) fail(400, "Konfirmasi password tidak sama")
        me.put("password" to body.s("new_password"))
        j("changed" to true)
    }
    r.post("users/me/device-token") {
        db.all("device_tokens").removeAll { it.s("token") == body.s("token") }
        db.add("device_tokens", j("user_id" to meId, "token" to body.s("token"), "platform" to body.s("platform")))
    }
    r.delete("users/me/device-token") {
        j("removed" to db.all("device_tokens").removeAll { it.s("user_id") == meId && it.s("token") == body.s("token") })
    }
    r.put("users/me/photo") { me.put("photo" to store(file("photo"), "profile").s("path")); srv.userJson(me) }
    r.get("users/directory") { paged(db.all("users").map { srv.userJson(it) }) }

    // ─── Attendance, uploads, face ─────────────────────
    r.post("attendance/check-in") { attend("check_in") }
    r.post("attendance/check-out") { attend("check_out") }
    r.get("attendance/today") { db.where("attendance") { it.s("user_id") == meId && dateOf(it.s("timestamp")) == today().toString() } }
    r.get("attendance/history") {
        val a = q("start_date") ?: today().withDayOfMonth(1).toString()
        val b = q("end_date") ?: today().toString()
        db.where("attendance") { it.s("user_id") == meId && dateOf(it.s("timestamp"))!! in a..b }
    }
    r.get("attendance/history/calendar") { calendar(LocalDate.parse(q("start_date") ?: fail(400, "start_date wajib")), LocalDate.parse(q("end_date") ?: fail(400, "end_date wajib"))) }
    r.post("uploads/photo") { store(file("photo"), "uploads") }
    r.post("uploads/presign") { body.strs("paths").mapNotNull { p -> presign(p)?.let { p to it } }.toMap() }
    r.post("face/register") {
        val f = file("photo")
        if (!decodes(f.bytes)) fail(400, "Wajah tidak terdeteksi pada foto", "FACE_NOT_DETECTED")
        store(f, "faces")
        me.put("face_photos" to me.i("face_photos") + 1)
        j("message" to "Foto wajah ${body.str("direction")} tersimpan", "total_photos" to me.i("face_photos"))
    }
    r.get("face/status") { j("registered" to (me.i("face_photos") > 0), "photo_count" to me.i("face_photos")) }

    // ─── Visits ────────────────────────────────────────
    r.get("visits/today") { myVisits(today()).filter { !it.b("is_makeup") }.map { srv.visitJson(it) } }
    r.get("visits/today/activity-summary") { activitySummary() }
    r.get("visits/report/summary") { visitSummary() }
    r.get("visits/leaderboard") { leaderboard(q("role") ?: "sales") }
    r.get("visits/outlet/{oid}/checkin-history") {
        val l = db.where("visits") { it.s("outlet_id") == p["oid"] && it.has("check_in_at") }.sortedByDescending { it.str("check_in_at") }
        val month = l.count { dateOf(it.s("check_in_at")).orEmpty() > today().minusDays(30).toString() }
        j("total_checkins" to l.size, "last_date" to (dateOf(l.firstOrNull()?.s("check_in_at")) ?: ""), "rate_per_week" to Math.round(month * 70.0 / 30) / 10.0, "items" to l.map {
            j("date" to dateOf(it.s("check_in_at")), "check_in" to hm(it.s("check_in_at")), "check_out" to hm(it.s("check_out_at")),
                "duration" to if (it.has("check_out_at")) "${it.i("duration_seconds") / 60} menit" else "")
        })
    }
    r.get("visits/makeup/missed") {
        (1..(q("days")?.toIntOrNull() ?: 30)).map { today().minusDays(it.toLong()) }
            .mapNotNull { d -> missedOutlets(d).takeIf { it.isNotEmpty() }?.let { j("date" to d.toString(), "outlets" to it) } }
    }
    r.get("visits/makeup/eligible") { val d = q("date") ?: fail(400, "date wajib"); j("date" to d, "outlets" to missedOutlets(LocalDate.parse(d))) }
    r.get("visits/makeup/requests/mine") { db.where("makeup_requests") { it.s("sales_id") == meId }.reversed().map { makeupJson(it) } }
    r.post("visits/makeup/requests") {
        val date = body.str("missed_date")
        val eligible = missedOutlets(LocalDate.parse(date)).associateBy { it.s("outlet_id") }
        val ids = body.strs("outlet_ids").ifEmpty { fail(400, "Pilih minimal satu outlet") }
        val items = ids.map { (eligible[it] ?: fail(400, "Outlet $it tidak bisa diajukan untuk $date")).deepCopy().put("status" to "pending") }
        makeupJson(db.add("makeup_requests", j("sales_id" to meId, "sales_name" to me.s("name"), "missed_date" to date, "reason" to body.str("reason"),
            "note" to body.s("note"), "source" to "manual", "status" to "pending", "items" to items)))
    }
    r.get("visits/makeup/tasks") { db.where("visits") { it.s("sales_id") == meId && it.b("is_makeup") && it.s("makeup_date") == today().toString() }.map { srv.visitJson(it) } }
    r.post("visits/{id}/check-in") {
        val v = visit(true)
        when (v.s("status")) {
            "pending" -> {
                if ((v.s("makeup_date") ?: v.s("visit_date")) != today().toString()) fail(400, "Kunjungan ini bukan untuk hari ini")
                val o = srv.outlet(v.s("outlet_id"))
                val dist = meters(body.d("latitude"), body.d("longitude"), o.d("latitude"), o.d("longitude"))
                v.put("status" to "checked_in", "check_in_at" to nowIso(), "distance_meters" to dist, "in_geofence" to (dist <= o.i("geofence_radius_m")),
                    "is_mock_location" to body.b("is_mock_location"), "out_of_geofence_reason" to body.s("out_of_geofence_reason")?.ifBlank { null },
                    "notes" to body.s("notes")?.ifBlank { null }, "latitude" to body.d("latitude"), "longitude" to body.d("longitude"),
                    "photo_url" to uploads["photo"]?.let { store(it, "visits").s("path") })
            }
            "checked_in", "checked_out" -> Unit
            else -> fail(409, "Kunjungan sudah ${v.s("status")}")
        }
        srv.visitJson(v)
    }
    r.post("visits/{id}/check-out") {
        val v = visit(true)
        when (v.s("status")) {
            "checked_in" -> {
                val start = parseIso(v.s("check_in_at"))!!
                v.put("status" to "checked_out", "check_out_at" to nowIso(), "duration_seconds" to Duration.between(start, parseIso(nowIso())).seconds,
                    "check_out_latitude" to body.d("latitude"), "check_out_longitude" to body.d("longitude"))
                body.s("notes")?.takeIf { it.isNotBlank() }?.let { v.put("notes" to it) }
            }
            "checked_out" -> Unit
            else -> fail(400, "Kunjungan belum check-in")
        }
        srv.visitJson(v)
    }
    r.post("visits/{id}/skip") {
        val v = visit(true)
        when (v.s("status")) {
            "pending" -> v.put("status" to "skipped", "missed_reason" to body.str("reason").ifBlank { fail(400, "Alasan wajib diisi") })
            "skipped" -> Unit
            else -> fail(409, "Kunjungan sudah ${v.s("status")}")
        }
        srv.visitJson(v)
    }
    r.patch("visits/{id}/notes") { srv.visitJson(visit(true).put("notes" to body.str("notes"))) }
    r.get("visits/{id}/outlet-prices") {
        val oid = visit().s("outlet_id")
        db.where("outlet_prices") { it.s("outlet_id") == oid }.map { j("product_id" to it.s("product_id"), "price" to it.d("price")) }
    }
    r.put("visits/{id}/outlet-prices") {
        val v = visit(true)
        val items = body.objs("items")
        items.forEach { i ->
            db.all("outlet_prices").removeAll { it.s("outlet_id") == v.s("outlet_id") && it.s("product_id") == i.s("product_id") }
            db.add("outlet_prices", j("outlet_id" to v.s("outlet_id"), "product_id" to srv.spgProduct(i.s("product_id")).s("id"),
                "price" to i.d("price"), "visit_id" to v.s("id"), "sales_id" to meId))
        }
        j("saved" to items.size)
    }
    r.get("visits/{id}/spg-stock/recon") { srv.recon(visit()) }
    r.get("visits/{id}/{kind}") {
        val k = p["kind"]!!.takeIf { it in EXTRAS } ?: fail(404, "Endpoint tidak ditemukan")
        val vid = visit().s("id")
        val l = db.where(k) { it.s("visit_id") == vid }
        when (k) { "price-checks" -> l.flatMap { it.objs("items") }; "spg-stock" -> l; else -> l.reversed() }
    }
    r.post("visits/{id}/{kind}") { extraPost(p["kind"]!!.takeIf { it in EXTRAS } ?: fail(404, "Endpoint tidak ditemukan"), visit(true)) }

    // ─── Orders ────────────────────────────────────────
    r.get("orders/today/transaksi") {
        val l = db.where("orders") { it.s("sales_id") == meId && it.s("order_date") == today().toString() && (q("outlet_id") == null || it.s("outlet_id") == q("outlet_id")) }
        j("total" to l.sumD("total_amount"), "count" to l.size)
    }
    r.post("orders") { createOrder() }
    r.get("orders") { paged(db.where("orders") { it.s("sales_id") == meId && (q("visit_id") == null || it.s("visit_id") == q("visit_id")) }.reversed()) }
    r.get("orders/outlet/{oid}/history") {
        val l = db.where("orders") { it.s("outlet_id") == p["oid"] }.reversed()
        j("total_purchase" to l.sumD("total_amount"), "order_count" to l.size, "orders" to l.map { o ->
            j("order_no" to o.s("order_no"), "date" to o.s("order_date"), "total" to o.d("total_amount"),
                "lines" to o.objs("lines").map { j("name" to it.s("product_name"), "qty" to it.i("qty"), "subtotal" to it.d("subtotal")) })
        })
    }

    // ─── Catalogues, outlets, targets ──────────────────
    r.get("products") { paged(db.all("products")) }
    r.get("product-spg") { paged(db.where("product_spg") { q("active_only") != "true" || it.b("is_active") }) }
    r.get("price-products") { db.where("price_products") { q("active") != "true" || it.b("is_active") }.sortedBy { it.i("sort_order") } }
    r.get("posm-assets") {
        db.all("posm_assets").map { a ->
            val installed = db.all("posm").flatMap { it.objs("items") }.filter { it.s("name") == a.s("name") }.sumI("qty")
            a.deepCopy().put("installed" to installed, "remaining" to maxOf(0, a.i("total_qty") - installed))
        }
    }
    r.get("surveys") { db.where("survey_forms") { q("active") != "true" || it.b("is_active") }.sortedBy { it.i("sort_order") } }
    r.get("branches") { paged(db.where("branches") { q("status") != "active" || it.b("is_active") }) }
    r.get("outlets/nearby") {
        val lat = q("lat")?.toDoubleOrNull() ?: fail(400, "lat wajib"); val lng = q("lng")?.toDoubleOrNull() ?: fail(400, "lng wajib")
        val todays = myVisits(today()).associateBy { it.s("outlet_id") }
        db.all("outlets").map { it to meters(lat, lng, it.d("latitude"), it.d("longitude")) }
            .filter { it.second <= (q("radius_m")?.toDoubleOrNull() ?: 5000.0) }.sortedBy { it.second }.take(q("limit")?.toIntOrNull() ?: 50)
            .map { (o, dist) ->
                val st = when (todays[o.s("id")]?.s("status")) { "checked_in", "checked_out" -> "visited"; "skipped", "missed" -> "missed"; else -> "pending" }
                j("id" to o.s("id"), "store_code" to o.s("store_code"), "store_name" to o.s("store_name"), "latitude" to o.d("latitude"),
                    "longitude" to o.d("longitude"), "address" to o.s("address"), "distance_m" to dist, "visit_status" to st)
            }
    }
    r.post("outlets/register") {
        if (body.str("store_name").isBlank()) fail(400, "Nama toko wajib diisi")
        db.add("outlets", body.deepCopy().put("store_code" to "NEW-%04d".format(db.all("outlets").count { it.str("store_code").startsWith("NEW") } + 1),
            "status" to "pending", "sales_id" to meId, "geofence_radius_m" to srv.settings.i("default_geofence_radius_m"), "class" to "C"))
    }
    r.get("next-best-store") { nextBestStores().take(q("limit")?.toIntOrNull() ?: 20) }
    r.get("targets/me") { target() }
    r.get("documents") { db.where("documents") { it.s("user_id") == meId } }
    r.post("tracking/ping") {
        db.add("pings", j("user_id" to meId, "lat" to body.d("lat"), "lng" to body.d("lng"), "accuracy_m" to body.d("accuracy_m"), "recorded_at_ms" to body.s("recorded_at_ms")?.toLongOrNull()))
    }

    // ─── Tasks, leaves ─────────────────────────────────
    r.get("tasks/my") { db.where("tasks") { it.s("assigned_to") == meId }.reversed() }
    r.get("tasks/created") { db.where("tasks") { it.s("created_by") == meId }.reversed() }
    r.post("tasks") {
        if (me.s("role_name") !in CREATE_ROLES) fail(403, "Role ini tidak boleh membuat tugas")
        if (body.str("title").isBlank()) fail(400, "Judul wajib diisi")
        val a = db.get("users", body.s("assigned_to")) ?: fail(400, "Penerima tugas tidak ditemukan")
        val t = db.add("tasks", j("title" to body.s("title"), "description" to body.str("description"), "status" to "pending", "assigned_to" to a.s("id"),
            "assignee_name" to a.s("name"), "created_by" to meId, "creator_name" to me.s("name"), "due_date" to body.s("due_date")?.ifBlank { null }))
        srv.notify(a.str("id"), "task_assigned", "Tugas baru", "${me.s("name")}: ${t.s("title")}", t.s("id"))
        t
    }
    r.put("tasks/{id}/status") {
        val t = db.get("tasks", p["id"]) ?: fail(404, "Tugas tidak ditemukan")
        if (meId != t.s("assigned_to") && meId != t.s("created_by")) fail(403, "Bukan tugas Anda")
        val s = body.str("status").takeIf { it in listOf("pending", "on_progress", "completed") } ?: fail(400, "Status tidak dikenal")
        t.put("status" to s, "completed_at" to if (s == "completed") nowIso() else null)
        if (meId != t.s("created_by")) srv.notify(t.str("created_by"), "task_updated", "Status tugas", "${me.s("name")}: ${t.s("title")} → $s", t.s("id"))
        t
    }
    r.get("leaves/my") { db.where("leaves") { it.s("user_id") == meId }.reversed() }
    r.post("leaves") {
        body.s("client_uuid")?.let { cu -> db.all("leaves").firstOrNull { it.s("client_uuid") == cu && it.s("user_id") == meId }?.let { return@post it } }
        if (body.str("type") !in listOf("cuti", "izin", "sakit")) fail(400, "Jenis cuti tidak dikenal")
        if (LocalDate.parse(body.str("start_date")).isAfter(LocalDate.parse(body.str("end_date")))) fail(400, "Tanggal selesai sebelum tanggal mulai")
        db.add("leaves", j("user_id" to meId, "user_name" to me.s("name"), "type" to body.s("type"), "start_date" to body.s("start_date"),
            "end_date" to body.s("end_date"), "reason" to body.str("reason"), "attachment" to body.str("attachment"), "status" to "pending",
            "approver_name" to "", "updated_at" to nowIso(), "client_uuid" to body.s("client_uuid")))
    }

    // ─── Notifications, access requests ────────────────
    r.get("notifications") { paged(db.where("notifications") { it.s("user_id") == meId }.reversed()) }
    r.get("notifications/unread-count") { j("count" to db.all("notifications").count { it.s("user_id") == meId && !it.b("read") }) }
    r.post("notifications/read-all") { j("count" to db.where("notifications") { it.s("user_id") == meId && !it.b("read") }.onEach { it.put("read" to true) }.size) }
    r.post("notifications/{id}/read") { (db.get("notifications", p["id"])?.takeIf { it.s("user_id") == meId } ?: fail(404, "Notifikasi tidak ditemukan")).put("read" to true) }
    r.get("access/status") { val f = q("feature") ?: "manual_leads"; j("feature" to f, "status" to (latestAccess(f)?.s("status") ?: "locked")) }
    r.post("access/request") {
        val f = body.s("feature") ?: "manual_leads"
        latestAccess(f)?.takeIf { it.s("status") != "rejected" }?.let { return@post it }
        val a = db.add("access_requests", j("sales_id" to meId, "sales_name" to me.s("name"), "feature" to f, "request_date" to today().toString(), "status" to "pending"))
        db.where("users") { it.s("role_name") in APPROVER_ROLES }.forEach {
            srv.notify(it.str("id"), "access_request", "Permintaan akses", "${me.s("name")} meminta akses $f", a.s("id"))
        }
        a
    }
    r.get("access/requests") { approver(); db.all("access_requests").reversed() }
    for (d in listOf("approve", "reject")) r.post("access/requests/{id}/$d") {
        approver()
        val a = db.get("access_requests", p["id"]) ?: fail(404, "Permintaan tidak ditemukan")
        val st = if (d == "approve") "approved" else "rejected"
        a.put("status" to st, "decided_by" to meId)
        srv.notify(a.str("sales_id"), "access_$st", if (st == "approved") "Akses disetujui" else "Akses ditolak", "Akses ${a.s("feature")} ${if (st == "approved") "disetujui" else "ditolak"} oleh ${me.s("name")}", a.s("id"))
        a
    }

    // ─── Settings, app, billing ────────────────────────
    r.get("settings") { j("settings" to srv.settings) }
    r.get("app/version", open = true, raw = true) { srv.appVersion }
    r.get("public/id-card-config", open = true, raw = true) { j("note_id" to "Kartu ini milik ${srv.tenant.s("name")}. Bila menemukan, harap kembalikan.", "note_en" to "This card belongs to ${srv.tenant.s("name")}. If found, please return it.") }
    r.get("billing", free = true) { srv.billing() }
    r.get("billing/history", free = true) { db.all("billing_history").reversed() }
}

// ─── Helpers ────────────────────────────────────────

internal fun StubServer.userJson(u: JsonObject) = u.deepCopy().apply {
    listOf("password", "pin", "face_photos", "branch_id").forEach { remove(it) }
    put("role" to str("role_name"), "tenant_name" to tenant.s("name"), "tenant_slug" to tenant.s("slug"))
}

internal fun StubServer.outlet(id: String?) = db.get("outlets", id) ?: fail(404, "Outlet tidak ditemukan")
internal fun StubServer.spgProduct(id: String?) = db.get("product_spg", id) ?: fail(400, "Produk SPG $id tidak dikenal")
internal fun StubServer.visitJson(v: JsonObject) = v.deepCopy().put("outlet" to outlet(v.s("outlet_id")))

internal fun StubServer.notify(userId: String, type: String, title: String, message: String, refId: String?) {
    db.add("notifications", j("user_id" to userId, "type" to type, "title" to title, "message" to message, "ref_id" to refId, "read" to false))
}

internal fun Call.visit(mine: Boolean = false): JsonObject {
    val v = db.get("visits", p["id"]) ?: fail(404, "Kunjungan tidak ditemukan")
    if (mine && v.s("sales_id") != meId) fail(403, "Bukan kunjungan Anda")
    return v
}

internal fun Call.myVisits(d: LocalDate) = db.where("visits") { it.s("sales_id") == meId && it.s("visit_date") == d.toString() }
internal fun Call.approver() { if (me.s("role_name") !in APPROVER_ROLES) fail(403, "Hanya manager/admin") }
internal fun Call.latestAccess(f: String) =
    db.where("access_requests") { it.s("sales_id") == meId && it.s("feature") == f && it.s("request_date") == today().toString() }.lastOrNull()

internal fun decodes(bytes: ByteArray) = runCatching { ImageIO.read(ByteArrayInputStream(bytes)) != null }.getOrDefault(false)

internal fun meters(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
    val r = Math.toRadians(1.0)
    val h = sin((lat2 - lat1) * r / 2).pow(2) + cos(lat1 * r) * cos(lat2 * r) * sin((lng2 - lng1) * r / 2).pow(2)
    return (2 * 6371000 * asin(sqrt(h)) * 10).roundToInt() / 10.0
}

internal fun Call.attend(type: String): JsonObject {
    body.s("client_uuid")?.let { cu -> db.all("attendance").firstOrNull { it.s("client_uuid") == cu && it.s("user_id") == meId }?.let { return it } }
    val todays = db.where("attendance") { it.s("user_id") == meId && dateOf(it.s("timestamp")) == today().toString() }
    if (type == "check_out" && todays.none { it.s("type") == "check_in" }) fail(400, "Belum check-in hari ini")
    val selfie = uploads["selfie"]
    val method = when {
        selfie == null -> "photo"
        body.b("skip_face") -> if (body.s("pin") == me.s("pin")) "pin" else fail(400, "PIN salah", "PIN_INVALID")
        me.i("face_photos") == 0 -> fail(403, "Wajah belum terdaftar", "FACE_NOT_REGISTERED")
        !decodes(selfie.bytes) -> fail(400, "Wajah tidak terdeteksi pada foto", "FACE_NOT_DETECTED")
        else -> "face"
    }
    val path = selfie?.let { store(it, "selfie").s("path") }
    return db.add("attendance", j("user_id" to meId, "type" to type, "photo" to (path ?: body.str("photo")), "selfie" to path,
        "latitude" to body.d("latitude"), "longitude" to body.d("longitude"), "address" to body.str("address"), "accuracy" to body.d("accuracy"),
        "is_mock_location" to body.b("is_mock_location"), "timestamp" to nowIso(), "verify_method" to method, "client_uuid" to body.s("client_uuid")))
}

internal fun Call.calendar(a: LocalDate, b: LocalDate): List<JsonObject> {
    if (a.isAfter(b) || ChronoUnit.DAYS.between(a, b) > 366) fail(400, "Rentang tanggal tidak valid")
    val start = LocalTime.parse(srv.settings.str("work_start"))
    return generateSequence(b) { it.minusDays(1) }.takeWhile { !it.isBefore(a) }.map { d ->
        val logs = db.where("attendance") { it.s("user_id") == meId && dateOf(it.s("timestamp")) == d.toString() }
        val cin = logs.filter { it.s("type") == "check_in" }.minByOrNull { it.str("timestamp") }?.s("timestamp")
        val cout = logs.filter { it.s("type") == "check_out" }.maxByOrNull { it.str("timestamp") }?.s("timestamp")
        val late = parseIso(cin)?.let { maxOf(0L, Duration.between(start, it.toLocalTime()).toMinutes()) } ?: 0L
        val leave = db.all("leaves").any { it.s("user_id") == meId && it.s("status") != "rejected" && d.toString() in it.str("start_date")..it.str("end_date") }
        j("date" to d.toString(), "check_in" to hm(cin), "check_out" to hm(cout), "late_min" to late, "has_attendance" to (cin != null),
            "status" to when { cin != null && late > 0 -> "late"; cin != null -> "present"; leave -> "leave"; else -> "absent" })
    }.toList()
}

internal fun Call.createOrder(): JsonObject {
    body.s("client_uuid")?.let { cu -> db.all("orders").firstOrNull { it.s("client_uuid") == cu && it.s("sales_id") == meId }?.let { return it } }
    val o = srv.outlet(body.s("outlet_id"))
    body.s("visit_id")?.let { id -> if (db.get("visits", id)?.s("sales_id") != meId) fail(403, "Bukan kunjungan Anda") }
    // An order without lines is taken only with a note that explains it, as the app sends it.
    val lines = body.objs("lines").ifEmpty { if (body.str("notes").isBlank()) fail(400, "Order tanpa produk") else emptyList() }.map { l ->
        val pr = db.get("products", l.s("product_id")) ?: fail(400, "Produk ${l.s("product_id")} tidak dikenal")
        val qty = l.i("qty").takeIf { it > 0 } ?: fail(400, "Qty harus lebih dari 0")
        j("id" to db.id("ol"), "product_id" to pr.s("id"), "product_name" to pr.s("name"), "sku" to pr.s("sku"), "qty" to qty,
            "unit_price" to pr.d("price"), "subtotal" to qty * pr.d("price"))
    }
    val no = "SO-%s-%04d".format(today().format(DateTimeFormatter.BASIC_ISO_DATE), db.all("orders").count { it.s("order_date") == today().toString() } + 1)
    return db.add("orders", j("order_no" to no, "visit_id" to body.s("visit_id"), "outlet_id" to o.s("id"), "outlet_name" to o.s("store_name"),
        "sales_id" to meId, "sales_name" to me.s("name"), "order_date" to today().toString(), "status" to "submitted",
        "total_amount" to lines.sumD("subtotal"), "notes" to body.s("notes"), "payment_method" to body.s("payment_method"),
        "payment_proof_url" to body.s("payment_proof_url"), "signature_url" to body.s("signature_url"), "client_uuid" to body.s("client_uuid"), "lines" to lines))
}

/** Stores one in-store activity of a visit; a repeated client_uuid answers the stored one. */
internal fun Call.extraPost(kind: String, v: JsonObject): Any {
    fun out(rec: JsonObject): Any = if (kind == "price-checks") rec.objs("items") else rec
    body.s("client_uuid")?.let { cu -> db.all(kind).firstOrNull { it.s("client_uuid") == cu && it.s("sales_id") == meId }?.let { return out(it) } }
    val o = srv.outlet(v.s("outlet_id"))
    val rec = j("visit_id" to v.s("id"), "outlet_id" to o.s("id"), "outlet_name" to o.s("store_name"), "store_code" to o.s("store_code"),
        "sales_id" to meId, "sales_name" to me.s("name"), "client_uuid" to body.s("client_uuid"))
    fun spgLine(l: JsonObject, idKey: String, pr: JsonObject = srv.spgProduct(l.s(idKey))) =
        j("id" to db.id("li"), idKey to pr.s("id"), "product_name" to pr.s("name"), "sku" to pr.s("sku"), "qty" to l.i("qty"))
    when (kind) {
        "posm" -> rec.put("items" to body.objs("items").map { j("id" to db.id("pi"), "name" to it.s("name"), "photo_url" to it.s("photo_url"), "qty" to it.i("qty"), "condition" to it.s("condition")) },
            "before_photos" to body.objs("before_photos").sortedBy { it.i("sort_order") }.map { it.s("photo_url") },
            "after_photos" to body.objs("after_photos").sortedBy { it.i("sort_order") }.map { it.s("photo_url") },
            "overall_photo_url" to body.s("overall_photo_url"), "petugas_name" to me.s("name"),
            "tl_name" to db.all("users").firstOrNull { it.s("role_name") == "team_leader" && it.s("branch_id") == me.s("branch_id") }?.s("name"),
            "duration_seconds" to (parseIso(v.s("check_in_at"))?.let { Duration.between(it, parseIso(nowIso())).seconds } ?: 0L),
            "latitude" to (v.s("latitude")?.toDouble() ?: o.d("latitude")), "longitude" to (v.s("longitude")?.toDouble() ?: o.d("longitude")))
        "stock-audit" -> rec.put("note" to body.s("note"), "lines" to body.objs("lines").map { l ->
            val pr = db.get("products", l.s("product_id")) ?: fail(400, "Produk ${l.s("product_id")} tidak dikenal")
            j("id" to db.id("sl"), "product_id" to pr.s("id"), "product_name" to pr.s("name"), "sku" to pr.s("sku"), "qty" to l.i("qty"), "note" to l.s("note"))
        })
        "surveys" -> {
            val f = db.get("survey_forms", body.s("form_id")) ?: fail(400, "Form survei tidak dikenal")
            val answers = body.objs("answers").associateBy { it.s("question_id") }
            f.objs("questions").filter { it.b("required") && answers[it.s("id")]?.let { a -> a.str("value").isBlank() && a.str("photo_url").isBlank() } != false }
                .firstOrNull()?.let { fail(400, "Pertanyaan '${it.s("label")}' wajib dijawab") }
            rec.put("survey_form_id" to f.s("id"), "form_title" to f.s("title"), "lat" to body.s("lat")?.toDouble(), "lng" to body.s("lng")?.toDouble(),
                "answers" to f.objs("questions").mapNotNull { qn -> answers[qn.s("id")]?.let { a ->
                    j("question_id" to qn.s("id"), "label" to qn.s("label"), "type" to qn.s("type"), "value" to a.str("value"), "photo_url" to a.str("photo_url"))
                } })
        }
        "price-checks" -> {
            val items = body.objs("items").map { i ->
                val pp = db.get("price_products", i.s("price_product_id")) ?: fail(400, "Produk harga ${i.s("price_product_id")} tidak dikenal")
                j("id" to db.id("pc"), "price_product_id" to pp.s("id"), "compliance_price" to pp.i("compliance_price"), "actual_price" to i.i("actual_price"),
                    "compliant" to (i.i("actual_price") <= pp.i("compliance_price")), "photo_url" to i.str("photo_url"))
            }
            db.all(kind).removeAll { it.s("visit_id") == v.s("id") }
            rec.put("items" to items)
        }
        "instore-sales" -> {
            val prices = db.where("outlet_prices") { it.s("outlet_id") == o.s("id") }.associate { it.s("product_id") to it.d("price") }
            val lines = body.objs("items").ifEmpty { body.objs("lines") }.ifEmpty { fail(400, "Penjualan tanpa produk") }.map { l ->
                val pr = srv.spgProduct(l.s("product_id"))
                val unit = prices[pr.s("id")] ?: pr.d("price")
                j("product_id" to pr.s("id"), "product_name" to pr.s("name"), "qty" to l.i("qty"), "unit_price" to unit, "subtotal" to unit * l.i("qty"))
            }
            rec.put("buyer_name" to body.str("buyer_name"), "buyer_phone" to body.str("buyer_phone"), "sale_type" to (body.s("sale_type") ?: "in_store"),
                "distance_m" to body.s("distance_m")?.toDouble(), "note" to (body.s("notes") ?: body.str("note")), "payment_method" to body.str("payment_method"),
                "payment_proof_url" to body.str("payment_proof_url"), "buyer_photo_url" to body.str("buyer_photo_url"),
                "total_units" to lines.sumI("qty"), "total_amount" to lines.sumD("subtotal"), "lines" to lines)
        }
        "leads" -> rec.put("customer_name" to body.str("customer_name").ifBlank { fail(400, "Nama pelanggan wajib diisi") }, "whatsapp" to body.str("whatsapp"),
            "rating_spg" to body.i("rating_spg"), "rating_product" to body.i("rating_product"), "source" to "spg", "photo_url" to body.s("photo_url"),
            "lead_date" to today().toString())
        "competitor" -> rec.put("items" to body.objs("items").map {
            j("id" to db.id("ci"), "activity_type" to it.s("activity_type"), "photo_url" to it.s("photo_url"), "detail" to it.s("detail"))
        })
        "venue-activity" -> {
            val photos = body.objs("photos").mapIndexed { n, ph -> j("id" to db.id("vp"), "photo_url" to ph.s("photo_url"), "sort_order" to (ph.s("sort_order")?.toInt() ?: n), "caption" to ph.s("caption")) }
            rec.put("note" to body.s("note"), "photos" to photos, "photo_count" to photos.size)
        }
        "spg-stock" -> rec.put("phase" to body.str("phase").takeIf { it == "in" || it == "closing" } ?: fail(400, "Fase stok harus 'in' atau 'closing'"),
            "note" to body.s("note"), "overall_photo_url" to body.s("overall_photo_url"),
            "items" to body.objs("items").map { spgLine(it, "product_spg_id").put("damaged_qty" to it.i("damaged_qty")) })
        "spg-sales" -> {
            // SPG sales report units of the regular catalogue (products) or of SPG products.
            val lines = body.objs("lines").map { spgLine(it, "product_id", db.get("products", it.s("product_id")) ?: srv.spgProduct(it.s("product_id"))) }
            rec.put("sampling_total" to body.i("sampling_total"), "note" to body.s("note"), "lines" to lines, "total_units" to lines.sumI("qty"))
        }
    }
    return out(db.add(kind, rec))
}

/** SPG stock reconciliation of a visit: stock in, sold (latest SPG report plus in-store sales), closing good/damaged, variance. */
internal fun StubServer.recon(v: JsonObject): JsonObject {
    val vid = v.s("id")
    val stock = db.where("spg-stock") { it.s("visit_id") == vid }
    val ins = stock.filter { it.s("phase") == "in" }.flatMap { it.objs("items") }
    val closing = HashMap<String, JsonObject>()
    stock.filter { it.s("phase") == "closing" }.forEach { e -> e.objs("items").forEach { closing[it.str("product_spg_id")] = it } }
    val sold = HashMap<String, Int>()
    (db.where("spg-sales") { it.s("visit_id") == vid }.lastOrNull()?.objs("lines").orEmpty() +
        db.where("instore-sales") { it.s("visit_id") == vid }.flatMap { it.objs("lines") })
        .filter { db.get("product_spg", it.s("product_id")) != null }.forEach { sold.merge(it.str("product_id"), it.i("qty"), Int::plus) }
    val lines = (ins.map { it.str("product_spg_id") } + closing.keys + sold.keys).distinct().map { id ->
        val pr = db.get("product_spg", id)
        val price = pr?.d("price") ?: 0.0
        val qin = ins.filter { it.s("product_spg_id") == id }.sumI("qty")
        val s = sold[id] ?: 0
        val good = closing[id]?.i("qty") ?: 0
        val dmg = closing[id]?.i("damaged_qty") ?: 0
        val variance = if (closing.isEmpty()) 0 else qin - s - good - dmg
        j("product_spg_id" to id, "product_name" to pr?.s("name"), "sku" to pr?.s("sku"), "unit_price" to price, "qty_in" to qin, "qty_sold" to s,
            "qty_good" to good, "qty_damaged" to dmg, "variance" to variance, "sold_value" to s * price, "damaged_value" to dmg * price, "variance_value" to variance * price)
    }
    return j("visit_id" to vid, "has_opening" to ins.isNotEmpty(), "has_closing" to closing.isNotEmpty(), "lines" to lines,
        "total_in" to lines.sumI("qty_in"), "total_sold" to lines.sumI("qty_sold"), "total_good" to lines.sumI("qty_good"),
        "total_damaged" to lines.sumI("qty_damaged"), "total_variance" to lines.sumI("variance"), "total_sold_value" to lines.sumD("sold_value"),
        "total_damaged_value" to lines.sumD("damaged_value"), "total_variance_value" to lines.sumD("variance_value"))
}

/** Outlets of the user's plan on a past date that were not visited and are not yet in a make-up request. */
internal fun Call.missedOutlets(d: LocalDate): List<JsonObject> {
    if (!d.isBefore(today())) return emptyList()
    val requested = db.where("makeup_requests") { it.s("sales_id") == meId && it.s("missed_date") == d.toString() && it.s("status") != "rejected" }
        .flatMap { it.objs("items") }.map { it.s("outlet_id") }
    return myVisits(d).filter { !it.b("is_makeup") && it.s("status") in listOf("pending", "missed") && it.s("outlet_id") !in requested }.map {
        val o = srv.outlet(it.s("outlet_id"))
        j("outlet_id" to o.s("id"), "store_code" to o.s("store_code"), "store_name" to o.s("store_name"), "address" to o.s("address"), "city" to o.s("city"))
    }
}

internal fun Call.makeupJson(m: JsonObject) = m.deepCopy().put("items" to m.objs("items").map { i ->
    i.deepCopy().put("status" to (db.get("visits", i.s("visit_id"))?.s("status") ?: i.s("status")))
})
