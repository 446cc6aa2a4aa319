/*
 * Draws the header at the top of the per-product sales list: a gap, the visit's store name as a
 * semibold title, then a muted caption.
 */
package com.aldazo.sales.ui.instore

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.aldazo.sales.data.model.Visit
import com.aldazo.sales.ui.theme.textMuted
import com.aldazo.sales.ui.theme.textPrimary

@Composable
fun LazyItemScope.SpgSalesItemHeader(visit: Visit) {
    // The 12dp gap separates the header from whatever comes before it in the list.
    Spacer(Modifier.height(12.dp))
    // Falls back to the literal "Toko" when the safe-call chain gives null, such as for a visit
    // with no outlet.
    val storeName = visit.outlet?.storeName ?: "Toko"
    Text(
        text = storeName, color = textPrimary,
        fontWeight = FontWeight.SemiBold,
        style = MaterialTheme.typography.titleMedium
    )
    Text(
        "Penjualan per produk selama aktivasi",
        color = textMuted,
        style = MaterialTheme.typography.bodySmall
    )
}
