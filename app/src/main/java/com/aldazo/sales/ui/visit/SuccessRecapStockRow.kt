/*
 * Renders the success recap's stock-check row through SummaryRow, taking its text from
 * stockSummary(), with an empty list and null as the last argument.
 */
package com.aldazo.sales.ui.visit

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Storefront
import androidx.compose.runtime.Composable
import com.aldazo.sales.ui.theme.bluePrimary

@Composable
internal fun SuccessRecapStockRow(activityStatus: VisitActivityStatus) {
    SummaryRow("Cek Stok", true, activityStatus.stockSummary(), emptyList(), Icons.Default.Storefront, bluePrimary, null)
}
