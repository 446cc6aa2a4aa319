/*
 * Renders the success recap's in-store sales row through SummaryRow: the text is the size of
 * instoreSales, with an empty list and null as the last argument.
 */
package com.aldazo.sales.ui.visit

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ShoppingBag
import androidx.compose.runtime.Composable
import com.aldazo.sales.ui.theme.teal

@Composable
internal fun SuccessRecapInStoreSalesRow(activityStatus: VisitActivityStatus) {
    SummaryRow("Penjualan In Store", true, "${activityStatus.instoreSales.size} penjualan", emptyList(), Icons.Default.ShoppingBag, teal, null)
}
