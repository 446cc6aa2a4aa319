/*
 * Builds the price-check tile of a visit by passing its price-check status into the shared
 * ActivityTile.
 */
package com.aldazo.sales.ui.visit

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BarChart
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
internal fun PriceCheckTile(
    activityStatus: VisitActivityStatus,
    isLoading: Boolean,
    onPriceCheck: () -> Unit,
    modifier: Modifier,
) {
    // The count is the size of the price-check list, so it is never null, and clicks are disabled
    // while loading.
    ActivityTile("Cek Harga", Icons.Default.BarChart, actState(activityStatus.priceCheckDone, false),
        activityStatus.priceChecks.size, !isLoading, onPriceCheck, modifier)
}
