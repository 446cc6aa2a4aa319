package com.aldazo.sales.ui.nbs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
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
import com.aldazo.sales.data.model.NbsRecommendation
import com.aldazo.sales.ui.components.OrionTopBar
import com.aldazo.sales.ui.theme.bgLight
import com.aldazo.sales.ui.theme.bluePrimary
import com.aldazo.sales.ui.theme.cardWhite
import com.aldazo.sales.ui.theme.orange
import com.aldazo.sales.ui.theme.statusError
import com.aldazo.sales.ui.theme.statusSuccess
import com.aldazo.sales.ui.theme.textMuted
import com.aldazo.sales.ui.theme.textPrimary
import com.aldazo.sales.ui.theme.textSecondary
import com.aldazo.sales.util.formatIdr

/** Rekomendasi toko prioritas (Next Best Store); terkunci selain paket Enterprise. */
@Composable
fun NextBestStoreScreen(onBack: () -> Unit, model: NbsViewModel = hiltViewModel()) {
    val items by model.items.collectAsState()
    val isLoading by model.isLoading.collectAsState()
    val error by model.error.collectAsState()
    val locked by model.locked.collectAsState()
    Scaffold(
        topBar = {
            OrionTopBar("Next Best Store", onBack) {
                if (!locked) IconButton(onClick = model::load) { Icon(Icons.Default.Refresh, "Muat ulang", tint = Color.White) }
            }
        },
        containerColor = bgLight,
    ) { pad ->
        Box(Modifier.fillMaxSize().padding(pad), contentAlignment = Alignment.Center) {
            when {
                locked -> Column(Modifier.padding(32.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                    Icon(Icons.Default.Lock, null, Modifier.size(48.dp), tint = textMuted)
                    Text("Fitur khusus paket Enterprise", color = textPrimary, fontWeight = FontWeight.SemiBold)
                    Text("Hubungi admin untuk meningkatkan paket.", color = textSecondary, style = MaterialTheme.typography.bodySmall)
                }
                isLoading && items.isEmpty() -> CircularProgressIndicator(color = bluePrimary)
                error != null && items.isEmpty() -> Text(error ?: "", color = textMuted, modifier = Modifier.padding(24.dp))
                else -> LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    item(content = NextBestStoreHeader.content)
                    if (items.isEmpty()) item { Text("Belum ada rekomendasi", color = textMuted) }
                    items(items, key = { it.outletId }) { NbsCard(it) }
                }
            }
        }
    }
}

@Composable
private fun NbsCard(r: NbsRecommendation) {
    val tint = when (r.priority.lowercase()) { "high", "tinggi" -> statusError; "medium", "sedang" -> orange; else -> statusSuccess }
    Column(Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp)).background(cardWhite).padding(14.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(r.storeName.ifBlank { "Toko" }, color = textPrimary, fontWeight = FontWeight.SemiBold)
                Text(r.storeCode, color = textMuted, fontSize = 12.sp)
            }
            Text(
                "${r.priority.ifBlank { "-" }} • ${r.score}", color = tint, fontSize = 12.sp, fontWeight = FontWeight.Bold,
                modifier = Modifier.clip(RoundedCornerShape(8.dp)).background(tint.copy(alpha = 0.12f)).padding(horizontal = 8.dp, vertical = 3.dp),
            )
        }
        r.reasons.forEach { Text("• $it", color = textSecondary, fontSize = 12.sp) }
        Text(
            listOfNotNull(
                r.daysSinceVisit?.let { "Kunjungan terakhir $it hari" }, r.daysSinceOrder?.let { "order $it hari" },
                formatIdr(r.totalValue), r.trendPct?.let { "tren $it%" }, "belum tergarap".takeIf { r.untapped },
            ).joinToString(" • "),
            color = textMuted, fontSize = 11.sp, modifier = Modifier.padding(top = 4.dp),
        )
    }
}
