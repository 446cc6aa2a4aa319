// Stand-in of the backend's computed reports: today's activity summary, visit summary, leaderboard, targets and next-best-store, all from the stored visits, orders and activities.
package com.aldazo.sales.stubs

import com.google.gson.JsonObject
import java.time.LocalDate
import java.time.temporal.ChronoUnit

/** kind of record, key shown to the app, label. */
private val ACTIVITIES = listOf(
    Triple("orders", "order", "Order"), Triple("stock-audit", "stock", "Cek Stok"), Triple("posm", "posm", "POSM"),
    Triple("competitor", "kompetitor", "Kompetitor"), Triple("price-checks", "price", "Cek Harga"), Triple("surveys", "survey", "Survei"),
    Triple("leads", "leads", "Leads"), Triple("instore-sales", "instore_sales", "Penjualan In-store"), Triple("spg-sales", "spg_sales", "Penjualan SPG"),
    Triple("spg-stock", "spg_stock", "Stok SPG"), Triple("venue-activity", "venue_activity", "Aktivitas Venue"),
)

private fun amount(kind: String, l: List<JsonObject>) = if (kind == "orders" || kind == "instore-sales") l.sumD("total_amount") else l.size.toDouble()

internal fun Call.activitySummary(): JsonObject {
    val visits = myVisits(today()).filter { !it.b("is_makeup") }
    fun recs(kind: String, vid: String?) = db.where(kind) { it.s("visit_id") == vid }
    val acts = ACTIVITIES.map { (kind, key, label) ->
        val per = visits.map { recs(kind, it.s("id")) }
        j("key" to key, "label" to label, "done" to per.count { it.isNotEmpty() }, "total" to visits.size, "value" to per.sumOf { amount(kind, it) })
    }
    val rows = visits.map { v ->
        j("visit_id" to v.s("id"), "store_name" to srv.outlet(v.s("outlet_id")).s("store_name"), "status" to v.s("status"),
            "chips" to ACTIVITIES.mapNotNull { (kind, key, _) -> recs(kind, v.s("id")).takeIf { it.isNotEmpty() }?.let { j("key" to key, "value" to amount(kind, it)) } })
    }
    return j("completed" to visits.count { it.s("status") == "checked_out" }, "total" to visits.size, "activities" to acts, "visits" to rows)
}

internal fun Call.visitSummary(): JsonObject {
    val visits = myVisits(today()).filter { !it.b("is_makeup") }
    val done = visits.filter { it.s("status") == "checked_out" }
    val orders = db.where("orders") { it.s("sales_id") == meId && it.s("order_date") == today().toString() }
    val withOrder = done.count { v -> orders.any { it.s("visit_id") == v.s("id") } }
    val missed = visits.count { it.s("status") == "skipped" || it.s("status") == "missed" }
    return j("date" to today().toString(), "planned" to visits.size, "completed" to done.size, "missed" to missed,
        "pending" to visits.size - done.size - missed, "coverage_pct" to pct(done.size.toDouble(), visits.size.toDouble()),
        "orders_count" to orders.size, "strike_rate" to pct(withOrder.toDouble(), done.size.toDouble()))
}

private fun pct(a: Double, b: Double) = if (b <= 0.0) 0.0 else Math.round(a / b * 1000) / 10.0

/** This month's figures of one user: completed visits, orders and their value, leads, SPG units sold. */
private class Month(db: Db, id: String?) {
    val from: LocalDate = today().withDayOfMonth(1)
    private fun inMonth(d: String?) = d != null && d >= from.toString() && d <= today().toString()
    val visits = db.where("visits") { it.s("sales_id") == id && it.s("status") == "checked_out" && inMonth(it.s("visit_date")) }
    val orders = db.where("orders") { it.s("sales_id") == id && inMonth(it.s("order_date")) }
    val leads = db.where("leads") { it.s("sales_id") == id && inMonth(it.s("lead_date")) }.size
    val units = (db.where("spg-sales") { it.s("sales_id") == id && inMonth(dateOf(it.s("created_at"))) } +
        db.where("instore-sales") { it.s("sales_id") == id && inMonth(dateOf(it.s("created_at"))) }).sumI("total_units")
    val strike = pct(visits.count { v -> orders.any { it.s("visit_id") == v.s("id") } }.toDouble(), visits.size.toDouble())
}

internal fun Call.leaderboard(board: String): JsonObject {
    val users = db.where("users") { val r = it.str("role_name"); r in FIELD_ROLES && (board == "spg") == r.startsWith("spg") }
    val rows = users.map { u -> u to Month(db, u.s("id")) }
        .map { (u, m) -> Triple(u, m, m.visits.size * 10.0 + m.orders.size * 20 + m.leads * 5 + m.units) }
        .sortedByDescending { it.third }
    return j("from" to today().withDayOfMonth(1).toString(), "to" to today().toString(), "role" to board, "entries" to rows.mapIndexed { n, (u, m, score) ->
        j("rank" to n + 1, "sales_id" to u.s("id"), "sales_name" to u.s("name"), "completed" to m.visits.size, "orders" to m.orders.size,
            "strike_rate" to m.strike, "leads" to m.leads, "spg_units" to m.units, "score" to score,
            "badges" to listOfNotNull("top_1".takeIf { n == 0 && score > 0 }, "sniper".takeIf { m.strike >= 80 }, "closer".takeIf { m.orders.size >= 10 }))
    })
}

internal fun Call.target(): JsonObject {
    val t = db.all("targets").firstOrNull { it.s("sales_id") == meId } ?: JsonObject()
    val m = Month(db, meId)
    val value = m.orders.sumD("total_amount")
    return j("sales_id" to meId, "sales_name" to me.s("name"), "period" to m.from.toString().take(7), "period_from" to m.from.toString(),
        "period_to" to m.from.plusMonths(1).minusDays(1).toString(), "target_visits" to t.i("target_visits"), "target_orders" to t.i("target_orders"),
        "target_value" to t.d("target_value"), "commission_rate" to t.d("commission_rate"), "actual_visits" to m.visits.size,
        "actual_orders" to m.orders.size, "actual_value" to value, "visit_pct" to pct(m.visits.size.toDouble(), t.d("target_visits")),
        "order_pct" to pct(m.orders.size.toDouble(), t.d("target_orders")), "value_pct" to pct(value, t.d("target_value")),
        "commission" to value * t.d("commission_rate") / 100)
}

/** The user's outlets ranked by how much they need a visit: long unvisited, never or long not ordered, falling sales. */
internal fun Call.nextBestStores(): List<JsonObject> {
    val t = today()
    return db.where("visits") { it.s("sales_id") == meId }.map { it.str("outlet_id") }.distinct().map { oid ->
        val o = srv.outlet(oid)
        val lastVisit = db.where("visits") { it.s("outlet_id") == oid && it.s("status") == "checked_out" }.maxOfOrNull { it.str("visit_date") }
        val orders = db.where("orders") { it.s("outlet_id") == oid }
        val daysVisit = lastVisit?.let { ChronoUnit.DAYS.between(LocalDate.parse(it), t).toInt() }
        val daysOrder = orders.maxOfOrNull { it.str("order_date") }?.let { ChronoUnit.DAYS.between(LocalDate.parse(it), t).toInt() }
        fun value(from: Long, to: Long) = orders.filter { ChronoUnit.DAYS.between(LocalDate.parse(it.str("order_date")), t) in from..to }.sumD("total_amount")
        val recent = value(0, 29); val prior = value(30, 59)
        val trend = if (prior > 0) ((recent - prior) / prior * 100).toInt() else null
        val reasons = mutableListOf<String>()
        var score = 0
        if (daysVisit == null) { score += 40; reasons += "Belum pernah dikunjungi" }
        else if (daysVisit >= 7) { score += minOf(40, daysVisit * 3); reasons += "Tidak dikunjungi $daysVisit hari" }
        if (orders.isEmpty()) { score += 30; reasons += "Belum pernah order" }
        else if (daysOrder != null && daysOrder >= 14) { score += 20; reasons += "Tidak order $daysOrder hari" }
        if (trend != null && trend < 0) { score += minOf(30, -trend / 2); reasons += "Penjualan turun ${-trend}%" }
        j("outlet_id" to oid, "store_code" to o.s("store_code"), "store_name" to o.s("store_name"), "lat" to o.d("latitude"), "lng" to o.d("longitude"),
            "score" to score, "priority" to when { score >= 60 -> "high"; score >= 30 -> "medium"; else -> "low" }, "reasons" to reasons,
            "days_since_visit" to daysVisit, "days_since_order" to daysOrder, "total_value" to orders.sumD("total_amount"), "trend_pct" to trend,
            "untapped" to orders.isEmpty())
    }.sortedByDescending { it.i("score") }
}
