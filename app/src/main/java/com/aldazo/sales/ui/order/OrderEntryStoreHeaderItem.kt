/*
 * Renders the order-entry store header as lazy-list item content: a 12dp gap followed by a
 * StoreContextHeader filled from the visit's outlet.
 */
package com.aldazo.sales.ui.order

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.aldazo.sales.data.model.Visit
import com.aldazo.sales.ui.components.StoreContextHeader

internal class OrderEntryStoreHeaderItem(private val visit: Visit) {
    @Composable
    fun LazyItemScope.Content() {
        Spacer(modifier = Modifier.height(12.dp))
        // A null outlet or field falls back to "Toko" for the name and "-" for the code, so the
        // code line then reads "ID Toko -".
        StoreContextHeader(
            storeName = visit.outlet?.storeName ?: "Toko",
            storeCode = "ID Toko ${visit.outlet?.storeCode ?: "-"}",
            activityName = "Ambil Order"
        )
    }
}
