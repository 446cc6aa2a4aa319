/*
 * Builds the opening item of a lazy list for the Stok Akhir screen: a top gap, the store context
 * header, a four-tile stock summary once the recon is loaded, and a hint on how Sisa is computed.
 * Each tile shows one of the recon's totals as a string, in its own color.
 */
package com.aldazo.sales.ui.instore

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.aldazo.sales.data.model.SpgStockRecon
import com.aldazo.sales.data.model.Visit
import com.aldazo.sales.ui.components.StoreContextHeader
import com.aldazo.sales.ui.theme.accent
import com.aldazo.sales.ui.theme.textMuted

/**
 * The recon arrives as State and is read inside this function, so Compose recomposes this item
 * when the recon loads or changes.
 */
@Composable
internal fun LazyItemScope.StokAkhirHeader(
  visit: Visit,
  recon: State<SpgStockRecon?>,
) {
  // Fixed 12dp gap above the store header.
  Spacer(Modifier.height(12.dp))
  // Missing outlet falls back to "Toko" and "-" so the header always renders.
  StoreContextHeader(
    storeName = visit.outlet?.storeName ?: "Toko",
    storeCode = "ID Toko ${visit.outlet?.storeCode ?: "-"}",
    activityName = "Stok Akhir",
  )
  // Rekap sesi ini (masuk, terjual, rusak, sisa).
  recon.value?.let { r ->
    StokSummaryHero(
      subtitle = "Rekap Stok — Sesi Ini",
      stats = listOf(
        StokStat("Masuk", r.totalIn.toString(), Color.White),
        StokStat("Terjual", r.totalSold.toString(), accent),
        StokStat("Rusak", r.totalDamaged.toString(), StokAmber),
        StokStat("Sisa", r.totalGood.toString(), StokMint),
      ),
    )
  }
  // This hint shows even while recon is null, before the summary appears.
  Text(
    "Sisa dihitung otomatis (masuk − terjual − rusak). Isi jumlah RUSAK per produk bila ada.",
    color = textMuted,
    style = MaterialTheme.typography.bodySmall,
  )
}
