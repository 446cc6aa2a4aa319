/*
 * Builds the stock-check tile of a visit by passing its stock status into the shared ActivityTile.
 */
package com.aldazo.sales.ui.visit

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Storefront
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
internal fun CheckStockTile(
    activityStatus: VisitActivityStatus,
    isLoading: Boolean,
    onCheckStock: () -> Unit,
    modifier: Modifier,
) {
    // The count is null when there is no stock record or no lines, and clicks are disabled while
    // loading.
    ActivityTile("Cek Stok", Icons.Default.Storefront, actState(activityStatus.stockDone, false),
        activityStatus.stock?.lines?.size, !isLoading, onCheckStock, modifier)
}
