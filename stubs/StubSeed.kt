// Seed data of the stub backend: one tenant with a user per role, branches, outlets around Jakarta, products and prices, POSM assets, a survey form, visits from today back, targets, a case group and the tenant settings.
package com.aldazo.sales.stubs

/** Password of every seeded user; the PIN for PIN attendance is [SEED_PIN]. */
const val SEED_PASSWORD = "sales123"
const val SEED_PIN = "123456"

/** username to role of the seeded users. */
val SEED_USERS = listOf(
    "motoris" to "sales_motoris", "salesto" to "sales_to", "md" to "md", "merch" to "merchandiser_reguler", "spg" to "spg_spb_regular",
    "spgevent" to "spg_spb_event", "tl" to "team_leader", "manager" to "manager", "bod" to "bod", "staff" to "staff", "finance" to "finance",
    "admin" to "tenant_admin", "superadmin" to "super_admin",
)

private val NAMES = listOf("Budi Santoso", "Rina Wulandari", "Dedi Kurniawan", "Joko Susilo", "Sari Dewi", "Maya Anggraini", "Agus Pratama",
    "Hendra Wijaya", "Sutrisno Hadi", "Lina Marlina", "Fitri Handayani", "Andi Saputra", "Rudi Hartono")

private val OUTLETS = listOf(
    arrayOf("Toko Sumber Rejeki", "-6.1862", "106.8341", "Jl. Cikini Raya No. 12", "Jakarta Pusat", "GT", "A"),
    arrayOf("Warung Bu Siti", "-6.2088", "106.8456", "Jl. Setiabudi Tengah No. 5", "Jakarta Selatan", "GT", "C"),
    arrayOf("Minimarket Berkah", "-6.2297", "106.8295", "Jl. Kuningan Barat No. 21", "Jakarta Selatan", "MT", "B"),
    arrayOf("Toko Maju Jaya", "-6.1751", "106.8650", "Jl. Kramat Raya No. 88", "Jakarta Pusat", "GT", "B"),
    arrayOf("Grosir Sinar Abadi", "-6.1352", "106.8133", "Jl. Pluit Raya No. 3", "Jakarta Utara", "GT", "A"),
    arrayOf("Toko Makmur", "-6.2615", "106.7810", "Jl. Kebayoran Lama No. 45", "Jakarta Selatan", "GT", "C"),
    arrayOf("Kios Harapan", "-6.1944", "106.7630", "Jl. Panjang No. 17", "Jakarta Barat", "GT", "C"),
    arrayOf("Swalayan Sentosa", "-6.2249", "106.9004", "Jl. Jatinegara Timur No. 9", "Jakarta Timur", "MT", "A"),
    arrayOf("Toko Cahaya", "-6.3024", "106.8951", "Jl. Raya Cipayung No. 30", "Jakarta Timur", "GT", "B"),
    arrayOf("Mart 88 Kemang", "-6.2607", "106.8137", "Jl. Kemang Raya No. 8", "Jakarta Selatan", "MT", "A"),
)

internal fun StubServer.seed() {
    val t = today()
    tenant = j("id" to "tn-1", "name" to "PT Demo Niaga Nusantara", "slug" to "demo-niaga", "start_date" to t.minusDays(45).toString(),
        "expires_at" to t.minusDays(1).toString())
    appVersion = j("min_build" to 29826943, "latest_build" to 29826943, "latest_version" to "1.0.3", "download_url" to "https://sales-portal.example/download", "force" to false)
    listOf("Jakarta Pusat" to "Jabodetabek", "Jakarta Selatan" to "Jabodetabek", "Bandung" to "Jawa Barat").forEachIndexed { n, (name, region) ->
        db.add("branches", j("id" to "br-${n + 1}", "name" to name, "region" to region, "is_active" to true))
    }
    SEED_USERS.forEachIndexed { n, (username, role) ->
        db.add("users", j("id" to "u-${n + 1}", "username" to username, "password" to SEED_PASSWORD, "pin" to SEED_PIN, "name" to NAMES[n],
            "email" to "$username@demo-niaga.example", "phone" to "08120000%04d".format(n + 1), "nik" to "3171%012d".format(n + 1), "role_name" to role,
            "jabatan" to roleTitle(role), "department" to if (role in FIELD_ROLES) "Sales" else "Kantor", "status" to "active", "is_active" to true,
            "join_date" to t.minusYears(1).toString(), "branch_id" to "br-1", "id_card_token" to "idc-${n + 1}-${sign(username).take(8)}", "face_photos" to 0))
    }
    OUTLETS.forEachIndexed { n, o ->
        db.add("outlets", j("id" to "o-${n + 1}", "store_code" to "JKT-%04d".format(n + 1), "store_name" to o[0], "latitude" to o[1].toDouble(),
            "longitude" to o[2].toDouble(), "address" to o[3], "city" to o[4], "province" to "DKI Jakarta", "owner_name" to "Pemilik ${o[0].substringAfterLast(' ')}",
            "phone" to "0215550%03d".format(n + 1), "channel" to o[5], "store_type" to if (o[5] == "MT") "minimarket" else "toko", "class" to o[6],
            "geofence_radius_m" to 100, "status" to "active", "branch_id" to "br-1"))
    }
    listOf(
        arrayOf("KSGA-250", "Kopi Susu Gula Aren 250ml", "botol", "8500", "Minuman"), arrayOf("TM-350", "Teh Melati 350ml", "botol", "5000", "Minuman"),
        arrayOf("AM-600", "Air Mineral 600ml", "botol", "3500", "Minuman"), arrayOf("KR-60", "Keripik Singkong Balado 60g", "pcs", "7000", "Makanan"),
        arrayOf("BS-120", "Biskuit Susu 120g", "pcs", "9500", "Makanan"), arrayOf("KSGA-CTN", "Kopi Susu Gula Aren 250ml (karton 24)", "karton", "195000", "Minuman"),
    ).forEachIndexed { n, p ->
        db.add("products", j("id" to "p-${n + 1}", "sku" to p[0], "name" to p[1], "unit" to p[2], "price" to p[3].toDouble(), "category" to p[4], "photo_url" to "", "is_active" to true))
    }
    listOf("Kopi Susu Gula Aren 250ml" to 10000, "Teh Melati 350ml" to 6000, "Paket Sampling Kopi 3x" to 25000, "Tumbler Promo" to 45000).forEachIndexed { n, (name, price) ->
        db.add("product_spg", j("id" to "ps-${n + 1}", "sku" to "SPG-%03d".format(n + 1), "name" to name, "unit" to "pcs", "price" to price.toDouble(),
            "category" to "SPG", "photo_url" to "", "is_active" to true))
    }
    // A competitor's own_product_id names the own price product it is compared with.
    listOf(Triple("Kopi Susu Gula Aren 250ml", 9000, null), Triple("Teh Melati 350ml", 5500, null), Triple("Air Mineral 600ml", 4000, null),
        Triple("Kopi Kompetitor A 250ml", 9500, "pp-1"), Triple("Teh Kompetitor B 350ml", 5000, "pp-2")).forEachIndexed { n, (name, price, own) ->
        db.add("price_products", j("id" to "pp-${n + 1}", "name" to name, "category" to "Minuman", "is_competitor" to (own != null), "own_product_id" to own,
            "compliance_price" to price, "sort_order" to n + 1, "is_active" to true))
    }
    listOf("Wobbler" to 200, "Shelf Talker" to 150, "Poster A3" to 100, "Standing Banner" to 20).forEachIndexed { n, (name, total) ->
        db.add("posm_assets", j("id" to "pa-${n + 1}", "name" to name, "category" to "Display", "default_qty" to 1, "total_qty" to total, "photo_url" to "", "sort_order" to n + 1))
    }
    db.add("survey_forms", j("id" to "sf-1", "title" to "Survei Kondisi Toko", "description" to "Isi saat kunjungan", "is_active" to true,
        "start_date" to t.withDayOfMonth(1).toString(), "end_date" to t.withDayOfMonth(1).plusMonths(1).minusDays(1).toString(), "sort_order" to 1,
        "questions" to listOf(
            j("id" to "sq-1", "type" to "text", "label" to "Nama PIC toko", "required" to true, "sort_order" to 1),
            j("id" to "sq-2", "type" to "single_choice", "label" to "Kondisi rak display", "options" to listOf("Bagus", "Cukup", "Kurang"), "required" to true, "sort_order" to 2),
            j("id" to "sq-3", "type" to "number", "label" to "Jumlah facing produk", "config" to j("unit" to "facing"), "sort_order" to 3),
            j("id" to "sq-4", "type" to "rating", "label" to "Kepuasan pemilik toko", "config" to j("maxRating" to 5), "sort_order" to 4),
            j("id" to "sq-5", "type" to "photo", "label" to "Foto rak", "sort_order" to 5),
        )))
    db.where("users") { it.str("role_name") in FIELD_ROLES }.forEachIndexed { n, u ->
        val uid = u.str("id")
        fun outletAt(k: Int) = "o-${(n * 2 + k) % OUTLETS.size + 1}"
        (0..2).forEach { k -> db.add("visits", j("outlet_id" to outletAt(k), "sales_id" to uid, "visit_date" to t.toString(), "status" to "pending", "is_planned" to true, "is_makeup" to false, "plan_line_id" to db.id("pl"))) }
        (1..3).forEach { d ->
            val day = t.minusDays(d.toLong())
            (0..1).forEach { k ->
                val done = d % 2 == 0 || k == 0
                db.add("visits", j("outlet_id" to outletAt(k + d), "sales_id" to uid, "visit_date" to day.toString(), "status" to if (done) "checked_out" else "missed",
                    "is_planned" to true, "is_makeup" to false, "check_in_at" to if (done) at(day, 9 + k * 2, 0) else null,
                    "check_out_at" to if (done) at(day, 9 + k * 2, 40) else null, "duration_seconds" to if (done) 2400 else 0, "in_geofence" to done,
                    "created_at" to at(day, 6, 0)))
            }
        }
        db.add("targets", j("sales_id" to uid, "target_visits" to 60, "target_orders" to 40, "target_value" to 15_000_000.0, "commission_rate" to 2.0))
    }
    db.all("users").forEach { u ->
        notify(u.str("id"), "info", "Selamat datang", "Akun ${u.s("name")} aktif di ${tenant.s("name")}", null)
        val key = "documents/${u.s("id")}/kontrak-kerja.pdf"
        files[key] = Upload("kontrak-kerja.pdf", "application/pdf", "%PDF-1.4\n% Kontrak kerja ${u.s("name")}\n%%EOF\n".toByteArray())
        db.add("documents", j("user_id" to u.s("id"), "user_name" to u.s("name"), "type" to "contract", "title" to "Kontrak Kerja", "file_path" to key,
            "file_type" to "pdf", "uploaded_by" to "u-12", "uploader_name" to NAMES[11]))
    }
    val case = db.add("chats", j("type" to "case_group", "title" to "Stok kosong Grosir Sinar Abadi", "case_ref" to "CASE-0001",
        "description" to "Koordinasi pengiriman ulang stok", "created_by" to "u-8", "members" to listOf("u-8", "u-7"), "archived" to false))
    db.add("chat_messages", j("conversation_id" to case.s("id"), "sender_id" to "u-8", "sender_name" to NAMES[7], "type" to "text",
        "body" to "Tim, stok kopi di Grosir Sinar Abadi kosong sejak kemarin. Mohon update.", "created_at" to chatClock()))
    db.add("billing_history", j("change_type" to "created", "changed_by_name" to "System", "new_plan" to "starter", "new_max_users" to 10,
        "new_price_per_user" to 50000, "note" to "Masa percobaan berakhir", "created_at" to at(t.minusDays(45), 10, 0)))
    val roles = mapOf(
        "order" to listOf("sales_motoris", "sales_to", "team_leader"), "stock" to listOf("sales_motoris", "sales_to", "md", "merchandiser_reguler", "spg_spb_regular", "team_leader"),
        "posm" to listOf("sales_motoris", "sales_to", "md", "merchandiser_reguler", "team_leader"), "competitor" to listOf("sales_motoris", "sales_to", "md", "merchandiser_reguler", "spg_spb_regular", "spg_spb_event", "team_leader"),
        "leads_spg" to listOf("spg_spb_regular", "spg_spb_event"), "leads" to listOf("spg_spb_regular", "spg_spb_event"), "spg_sales" to listOf("spg_spb_regular", "spg_spb_event"),
        "instore_sales" to listOf("spg_spb_regular", "spg_spb_event"), "venue_activity" to listOf("spg_spb_event", "spg_spb_regular"),
        "price" to listOf("sales_motoris", "sales_to", "md", "merchandiser_reguler", "spg_spb_regular", "team_leader"), "survey" to FIELD_ROLES,
    )
    settings = j("work_start" to "08:00", "work_end" to "17:00", "default_geofence_radius_m" to 100, "instore_type_threshold_m" to 50,
        "instore_field_pricing" to true, "default_language" to "id", "attendance_face_required" to true, "attendance_required_for_visit" to true,
        "spg_stock_closing_required" to true, "mobile_access" to roles,
        "features" to listOf("order", "stock", "posm", "kompetitor", "spg_sellout", "leads_spg", "manual_leads_spg", "penjualan_spg", "instore_sales",
            "venue_activity", "price_compliance", "survey", "new_outlet_by_sales", "chat").associateWith { true },
        "payment" to j("qr_url" to "", "bank_name" to "Bank Contoh", "bank_account_no" to "1234567890", "bank_account_name" to tenant.s("name")))
}

private fun roleTitle(role: String) = when (role) {
    "spg_spb_regular", "spg_spb_event" -> "SPG/SPB"; "md", "merchandiser_reguler" -> "Merchandiser"; "tenant_admin" -> "Admin"; "bod" -> "Direksi"
    else -> role.split('_').joinToString(" ") { it.replaceFirstChar(Char::uppercase) }
}
