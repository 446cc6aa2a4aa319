package com.aldazo.sales.ui.performance

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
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
import androidx.hilt.navigation.compose.hiltViewModel
import com.aldazo.sales.ui.components.HeroCard
import com.aldazo.sales.ui.components.OrionTopBar
import com.aldazo.sales.ui.components.SectionHeader
import com.aldazo.sales.ui.theme.Accent
import com.aldazo.sales.ui.theme.BgLight
import com.aldazo.sales.ui.theme.BluePale
import com.aldazo.sales.ui.theme.CardWhite
import com.aldazo.sales.ui.theme.StatusError
import com.aldazo.sales.ui.theme.StatusSuccess
import com.aldazo.sales.ui.theme.TextMuted
import com.aldazo.sales.ui.theme.TextPrimary
import com.aldazo.sales.util.formatIdr

/** Performa (tab and route performance): today's activity, the visit summary, my target and the leaderboard. */
@Composable
fun PerformanceScreen(onBack: () -> Unit, vm: PerformanceViewModel = hiltViewModel()) {
    val summary by vm.summary.collectAsState()
    val todaySummary by vm.todaySummary.collectAsState()
    val features by vm.features.collectAsState()
    val done by vm.todayDone.collectAsState()
    val total by vm.todayTotal.collectAsState()
    val board by vm.leaderboard.collectAsState()
    val target by vm.myTarget.collectAsState()
    val myId by vm.myId.collectAsState()
    val loading by vm.isLoading.collectAsState()
    val error by vm.error.collectAsState()
    val orders = "order" in features
    LaunchedEffect(Unit) { vm.load() }

    Scaffold(containerColor = BgLight, topBar = {
        OrionTopBar("Performa", onBack) {
            IconButton(onClick = { vm.load() }, enabled = !loading) { Icon(Icons.Default.Refresh, "Muat ulang") }
        }
    }) { pad ->
        Column(
            Modifier.fillMaxSize().padding(pad).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            if (loading) LinearProgressIndicator(Modifier.fillMaxWidth())
            error?.let { Text(it, color = StatusError) }
            HeroCard(Modifier.fillMaxWidth()) {
                Text("Kunjungan Hari Ini", color = Color.White.copy(alpha = 0.8f))
                Text("$done / $total", color = Color.White, style = MaterialTheme.typography.headlineMedium, fontWeight = FontWeight.Bold)
                LinearProgressIndicator(
                    progress = { if (total > 0) done / total.toFloat() else 0f },
                    modifier = Modifier.fillMaxWidth().padding(top = 8.dp), color = Accent, trackColor = Color.White.copy(alpha = 0.3f),
                )
            }
            todaySummary?.activities?.takeIf { it.isNotEmpty() }?.let { acts ->
                SectionHeader("Aktivitas Hari Ini")
                Panel {
                    acts.forEach { a ->
                        Line(a.label, "${a.done} / ${a.total}" + if (a.value > 0) " · ${formatIdr(a.value)}" else "")
                    }
                }
            }
            summary?.let { s ->
                SectionHeader("Ringkasan Kunjungan")
                Panel {
                    Line("Direncanakan", "${s.planned}")
                    Line("Selesai", "${s.completed}")
                    Line("Terlewat", "${s.missed}")
                    Line("Belum", "${s.pending}")
                    Line("Coverage", pct(s.coveragePct))
                    if (orders) {
                        Line("Order", "${s.ordersCount}")
                        Line("Strike rate", pct(s.strikeRate))
                    }
                }
            }
            target?.let { t ->
                SectionHeader("Target ${t.period.ifBlank { "${t.periodFrom} - ${t.periodTo}" }}")
                Panel {
                    Progress("Kunjungan", "${t.actualVisits} / ${t.targetVisits}", t.visitPct)
                    if (orders) {
                        Progress("Order", "${t.actualOrders} / ${t.targetOrders}", t.orderPct)
                        Progress("Nilai", "${formatIdr(t.actualValue)} / ${formatIdr(t.targetValue)}", t.valuePct)
                        Line("Komisi", formatIdr(t.commission))
                    }
                }
            }
            board?.let { b ->
                SectionHeader("Leaderboard ${b.role.uppercase()}")
                Panel {
                    if (b.entries.isEmpty()) Text("Belum ada data", color = TextMuted)
                    b.entries.forEach { e ->
                        val me = e.salesId == myId
                        Row(
                            Modifier.fillMaxWidth().clip(RoundedCornerShape(8.dp))
                                .background(if (me) BluePale else Color.Transparent).padding(vertical = 6.dp, horizontal = 4.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Text("#${e.rank}", Modifier.width(40.dp), color = TextPrimary, fontWeight = FontWeight.Bold)
                            Column(Modifier.weight(1f)) {
                                Text(e.salesName + if (me) " (Saya)" else "", color = TextPrimary, fontWeight = FontWeight.SemiBold)
                                Text(
                                    if (b.role == "spg") "${e.spgUnits} unit · ${e.leads} leads"
                                    else "${e.completed} kunjungan · ${e.orders} order · SR ${pct(e.strikeRate)}",
                                    color = TextMuted, style = MaterialTheme.typography.bodySmall,
                                )
                            }
                            Text("%.1f".format(e.score), color = StatusSuccess, fontWeight = FontWeight.Bold)
                        }
                    }
                }
            }
        }
    }
}

private fun pct(v: Double) = "%.0f%%".format(v)

@Composable
private fun Panel(content: @Composable () -> Unit) {
    Column(Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp)).background(CardWhite).padding(14.dp)) { content() }
}

@Composable
private fun Line(label: String, value: String) {
    Row(Modifier.fillMaxWidth().padding(vertical = 3.dp)) {
        Text(label, Modifier.weight(1f), color = TextMuted)
        Text(value, color = TextPrimary, fontWeight = FontWeight.SemiBold)
    }
}

@Composable
private fun Progress(label: String, value: String, percent: Double) {
    Line("$label (${pct(percent)})", value)
    LinearProgressIndicator(progress = { (percent / 100).toFloat().coerceIn(0f, 1f) }, modifier = Modifier.fillMaxWidth().padding(bottom = 6.dp), color = StatusSuccess)
}
