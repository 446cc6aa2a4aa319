/*
 * Draws the top item of the check-stock list: a spacer, then the store context header built from
 * the visit's outlet, then a muted instruction line.
 */
package com.aldazo.sales.ui.instore

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.aldazo.sales.data.model.Visit
import com.aldazo.sales.ui.components.StoreContextHeader
import com.aldazo.sales.ui.theme.TextMuted

/**
 * Header item of the check-stock list: store context and instructions (CheckStockScreen).
 */
internal class CheckStockHeaderItem(
  private val visit: Visit,
) {
  @Composable
  operator fun invoke(
    item: LazyItemScope,
  ) {
    Spacer(modifier = Modifier.height(12.dp))
    // A missing outlet or a missing field falls back to "Toko" for the name and "-" for the code,
    // so the header still shows text when outlet data is absent.
    StoreContextHeader(
      visit.outlet?.storeName ?: "Toko",
      "ID Toko " + (visit.outlet?.storeCode ?: "-"),
      "Cek Stok",
    )
    Text(
      text = "Isi jumlah stok per produk. Produk stok 0 (habis) wajib diberi catatan.",
      color = TextMuted,
      style = MaterialTheme.typography.bodySmall,
    )
  }
}
