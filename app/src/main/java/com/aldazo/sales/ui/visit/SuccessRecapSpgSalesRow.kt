/*
 * Renders the success recap's SPG sales row through SummaryRow, taking its text from
 * spgSalesSummary(), with an empty list and null as the last argument.
 */
package com.aldazo.sales.ui.visit

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Sell
import androidx.compose.runtime.Composable
import com.aldazo.sales.ui.theme.statusSuccess

@Composable
internal fun SuccessRecapSpgSalesRow(activityStatus: VisitActivityStatus) {
    SummaryRow("Penjualan SPG", true, activityStatus.spgSalesSummary(), emptyList(), Icons.Default.Sell, statusSuccess, null)
}
