/*
 * Renders the header of a lazy list as a single item: a store context header, a stock summary with
 * three totals, a short instruction and a button for the overall product photo. The totals, photo
 * URL and upload flag arrive as State objects whose values are read here, so this item recomposes
 * when any of them changes. A captured photo goes to a StokMasukUploadPhoto built from the view
 * model.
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
import com.aldazo.sales.data.model.Visit
import com.aldazo.sales.ui.components.StoreContextHeader
import com.aldazo.sales.ui.theme.Accent
import com.aldazo.sales.ui.theme.TextMuted

@Composable
internal fun LazyItemScope.StokMasukHeaderItem(
    visit: Visit,
    viewModel: StokMasukViewModel,
    stokTotal: State<Int>,
    terjualTotal: State<Int>,
    sisaTotal: State<Int>,
    overallPhotoUrl: State<String?>,
    overallUploading: State<Boolean>
) {
    Spacer(Modifier.height(12.dp))
    // With no outlet on the visit, the name falls back to "Toko" and the code line reads "ID Toko
    // -".
    StoreContextHeader(
        storeName = visit.outlet?.storeName ?: "Toko",
        storeCode = "ID Toko ${visit.outlet?.storeCode ?: "-"}",
        activityName = "Stok Awal"
    )
    Spacer(Modifier.height(10.dp))
    // Each total is shown through toString, so a stock total of 12 appears as "12".
    StokSummaryHero(
        subtitle = "Ringkasan Stok — Sesi Ini",
        stats = listOf(
            StokStat("Total Stok", stokTotal.value.toString(), Color.White),
            StokStat("Qty Terjual", terjualTotal.value.toString(), Accent),
            StokStat("Sisa", sisaTotal.value.toString(), StokMint)
        )
    )
    Spacer(Modifier.height(10.dp))
    Text(
        "Isi jumlah stok yang dibawa + foto keseluruhan produk. Bisa dibuka lagi untuk menambah (restock).",
        color = TextMuted,
        style = MaterialTheme.typography.bodySmall
    )
    Spacer(Modifier.height(4.dp))
    // captured is true exactly when the photo URL is non-null, and the store fields pass through
    // as nullable, without the header's fallbacks.
    PhotoCaptureButton(
        label = "Ambil foto keseluruhan produk",
        captured = overallPhotoUrl.value != null,
        uploading = overallUploading.value,
        folder = "spg_stock",
        storeName = visit.outlet?.storeName,
        storeCode = visit.outlet?.storeCode,
        photoUrl = overallPhotoUrl.value,
        onCaptured = StokMasukUploadPhoto(viewModel)
    )
}
