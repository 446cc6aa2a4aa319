/*
 * Renders the top of the price check list: a spacer, the store context header built from the
 * visit's outlet, and an instruction line in muted small text.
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

@Composable
private fun LazyItemScope.PriceCheckItemHeader(visit: Visit) {
    Spacer(Modifier.height(12.dp))
    // A null outlet or field falls back to "Toko" for the name and "-" for the code instead of
    // failing.
    StoreContextHeader(
        visit.outlet?.storeName ?: "Toko",
        "ID Toko ${visit.outlet?.storeCode ?: "-"}",
        "Cek Harga",
    )
    Text(
        "Isi harga rak produk kita + kompetitor. Foto evidence wajib HANYA untuk kompetitor yang harganya beda dari harga kita.",
        color = TextMuted, style = MaterialTheme.typography.bodySmall,
    )
}
