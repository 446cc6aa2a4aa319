/*
 * Two Compose screens show one store's history, check-ins and sales orders, each over a 30-day
 * window. Each screen starts its own load on a shared RiwayatViewModel, keyed by outletId, then
 * collects that screen's data flow and a common loading flag. A hero card sums up the totals,
 * followed by a list that shows a spinner, an empty message or the items. parseDmy formats the
 * date strings and rupiah formats the money values.
 */
package com.aldazo.sales.ui.riwayat

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.aldazo.sales.data.model.CheckinHistoryItem
import com.aldazo.sales.data.model.SalesHistoryOrder
import com.aldazo.sales.ui.components.HeroCard
import com.aldazo.sales.ui.components.OrionTopBar
import com.aldazo.sales.ui.components.SectionHeader
import com.aldazo.sales.ui.theme.bgLight
import com.aldazo.sales.ui.theme.blueBg
import com.aldazo.sales.ui.theme.bluePrimary
import com.aldazo.sales.ui.theme.borderLight
import com.aldazo.sales.ui.theme.cardWhite
import com.aldazo.sales.ui.theme.statusInfo
import com.aldazo.sales.ui.theme.textMuted
import com.aldazo.sales.ui.theme.textPrimary
import com.aldazo.sales.ui.theme.textSecondary

/**
 * Splits a yyyy-mm-dd string into (day as given, short Indonesian month name, "d Mon yyyy"). For
 * example, "yyyy-03-05" gives ("05", "Mar", "5 Mar yyyy"). Input that does not split into exactly
 * three parts on "-" returns two empty strings and the raw input as the long form.
 */
private fun parseDmy(iso: String): Triple<String, String, String> {
    // iso = yyyy-mm-dd → (dd, Mon, "dd Mon yyyy")
    val p = iso.split("-")
    if (p.size != 3) return Triple("", "", iso)
    val bulan = listOf("", "Jan", "Feb", "Mar", "Apr", "Mei", "Jun", "Jul", "Agu", "Sep", "Okt", "Nov", "Des")
    // A non-numeric month maps to index 0, which holds "". getOrElse also gives "" for any number
    // outside 0..12, so a month of "13" yields a blank month name instead of throwing.
    val mon = bulan.getOrElse(p[1].toIntOrNull() ?: 0) { "" }
    // Leading zeros are stripped only for the long form; the first element keeps p[2] as is. A day
    // of "00" or an empty day becomes "0" so the long text never starts with a blank.
    val d = p[2].trimStart('0').ifEmpty { "0" }
    return Triple(p[2], mon, "$d $mon ${p[0]}")
}

/**
 * toLong drops the fraction, so 1234567.9 prints as 1234567. "%,d" groups digits with the default
 * locale's separator, and any commas are turned into dots, giving "Rp 1.234.567" where commas are
 * the grouping mark. A negative value keeps its minus sign after "Rp ".
 */
private fun rupiah(v: Double): String = "Rp " + "%,d".format(v.toLong()).replace(',', '.')

/* ---------- Riwayat Check In ---------- */

@Composable
fun RiwayatCheckInScreen(
    outletId: String,
    storeName: String,
    onBack: () -> Unit,
    vm: RiwayatViewModel = hiltViewModel(),
) {
    // Keyed on outletId, so the load runs once per outlet and again only if outletId changes, not
    // on every recomposition.
    LaunchedEffect(outletId) { vm.loadCheckin(outletId) }
    val data by vm.checkin.collectAsState()
    // This loading flag is the same one the sales screen reads, because both screens share the
    // ViewModel type.
    val loading by vm.loading.collectAsState()

    Scaffold(topBar = { OrionTopBar("Riwayat Check In", onBack) }, containerColor = bgLight) { inner ->
        Column(
            Modifier
                .fillMaxSize()
                .padding(inner)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 20.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            if (storeName.isNotBlank()) Text(storeName, fontWeight = FontWeight.SemiBold, color = textPrimary, style = MaterialTheme.typography.titleSmall)
            HeroCard(Modifier.fillMaxWidth()) {
                Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    Text("Total Check-in • 30 Hari", color = Color.White.copy(alpha = 0.8f), fontSize = 12.sp)
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // Both figures fall back to 0 while no data has arrived.
                        Text("${data?.totalCheckins ?: 0} kali", color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.Bold)
                        Spacer(Modifier.weight(1f))
                        Text("≈ ${data?.ratePerWeek ?: 0}/minggu", color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
                    }
                }
            }
            SectionHeader("Daftar Check-in")
            // The spinner appears only while nothing is loaded yet. During a reload with data
            // already present, the old list stays on screen instead of flashing a spinner.
            if (loading && data == null) LoadingBox()
            else {
                val items = data?.items.orEmpty()
                if (items.isEmpty()) EmptyText("Belum ada check-in di toko ini")
                else Column(
                    Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp)).background(cardWhite),
                ) {
                    // A divider is drawn before every row except the first, so n rows get n-1
                    // separators inside one rounded card.
                    items.forEachIndexed { i, it ->
                        if (i > 0) Box(Modifier.fillMaxWidth().padding(horizontal = 12.dp).height(1.dp).background(borderLight))
                        CheckinRow(it)
                    }
                }
            }
            Spacer(Modifier.height(8.dp))
        }
    }
}

@Composable
private fun CheckinRow(it: CheckinHistoryItem) {
    // A malformed date gives an empty day badge and month label, and the raw date string appears
    // as the title.
    val (day, mon, full) = parseDmy(it.date)
    Row(Modifier.fillMaxWidth().padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(
            Modifier.size(46.dp).clip(RoundedCornerShape(12.dp)).background(blueBg),
            verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(day, color = bluePrimary, fontSize = 17.sp, fontWeight = FontWeight.Bold)
            // The month badge shows the short name in capitals, for example "MAR".
            Text(mon.uppercase(), color = textSecondary, fontSize = 9.sp, fontWeight = FontWeight.SemiBold)
        }
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            Text(full, color = textPrimary, fontSize = 13.5.sp, fontWeight = FontWeight.SemiBold)
            // A blank check-in or check-out time is shown as "--:--" so the line keeps the same
            // shape.
            Text("Masuk ${it.checkIn.ifBlank { "--:--" }} • Keluar ${it.checkOut.ifBlank { "--:--" }}", color = textSecondary, fontSize = 12.5.sp)
        }
        // The duration chip is left out entirely when the duration is blank.
        if (it.duration.isNotBlank()) {
            Box(Modifier.clip(RoundedCornerShape(8.dp)).background(statusInfo.copy(alpha = 0.14f)).padding(horizontal = 9.dp, vertical = 4.dp)) {
                Text(it.duration, color = statusInfo, fontSize = 11.sp, fontWeight = FontWeight.SemiBold)
            }
        }
    }
}

/* ---------- Riwayat Penjualan ---------- */

@Composable
fun RiwayatPenjualanScreen(
    outletId: String,
    storeName: String,
    onBack: () -> Unit,
    vm: RiwayatViewModel = hiltViewModel(),
) {
    // The same per-outlet load pattern as the check-in screen, but it fills the sales flow.
    LaunchedEffect(outletId) { vm.loadSales(outletId) }
    val data by vm.sales.collectAsState()
    val loading by vm.loading.collectAsState()

    Scaffold(topBar = { OrionTopBar("Riwayat Penjualan", onBack) }, containerColor = bgLight) { inner ->
        Column(
            Modifier
                .fillMaxSize()
                .padding(inner)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 20.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            if (storeName.isNotBlank()) Text(storeName, fontWeight = FontWeight.SemiBold, color = textPrimary, style = MaterialTheme.typography.titleSmall)
            HeroCard(Modifier.fillMaxWidth()) {
                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    Column {
                        Text("Total Penjualan • 30 Hari", color = Color.White.copy(alpha = 0.8f), fontSize = 12.sp)
                        // The total comes from the loaded data's totalPurchase, not from summing
                        // the order cards below.
                        Text(rupiah(data?.totalPurchase ?: 0.0), color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.Bold)
                    }
                    Spacer(Modifier.weight(1f))
                    // The count is the size of the loaded order list and reads 0 before data
                    // arrives.
                    Text("${data?.orders?.size ?: 0} order", color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
                }
            }
            SectionHeader("Daftar Order")
            if (loading && data == null) LoadingBox()
            else {
                val orders = data?.orders.orEmpty()
                if (orders.isEmpty()) EmptyText("Belum ada order di toko ini")
                else orders.forEach { OrderCard(it) }
            }
            Spacer(Modifier.height(8.dp))
        }
    }
}

/**
 * One card per order: a header with the order number badge, date and total, then a rule, then one
 * row per line item with name, quantity and subtotal.
 */
@Composable
private fun OrderCard(o: SalesHistoryOrder) {
    Column(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp)).background(cardWhite).padding(12.dp),
    ) {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Box(Modifier.clip(RoundedCornerShape(6.dp)).background(blueBg).padding(horizontal = 7.dp, vertical = 2.dp)) {
                    Text(o.orderNo, color = bluePrimary, fontSize = 11.sp, fontWeight = FontWeight.Bold)
                }
                Spacer(Modifier.width(8.dp))
                // Only the long date form is used here; an unparseable date shows as the raw
                // string.
                Text(parseDmy(o.date).third, color = textPrimary, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
            }
            Text(rupiah(o.total), color = bluePrimary, fontSize = 16.sp, fontWeight = FontWeight.ExtraBold)
        }
        Spacer(Modifier.height(11.dp))
        Box(Modifier.fillMaxWidth().height(1.dp).background(borderLight))
        Spacer(Modifier.height(11.dp))
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            o.lines.forEach { l ->
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
                    // weight(1f) lets a long product name wrap while the subtotal stays aligned to
                    // the right.
                    Text("${l.name} ×${l.qty}", color = textPrimary, fontSize = 13.sp, modifier = Modifier.weight(1f))
                    Text(rupiah(l.subtotal), color = textSecondary, fontSize = 13.sp)
                }
            }
        }
    }
}

/**
 * A centered progress spinner, used only until the first data for the screen exists.
 */
@Composable
private fun LoadingBox() {
    Box(Modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = bluePrimary)
    }
}

/**
 * A muted message shown when a loaded list comes back empty.
 */
@Composable
private fun EmptyText(text: String) {
    Text(text, color = textMuted, modifier = Modifier.padding(8.dp))
}
