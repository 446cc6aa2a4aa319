/*
 * Draws the SPG sales line of the checkout summary, using activityStatus.spgSalesSummary() as its
 * text and passing no photos, with onEditSpgSales as the edit action.
 */
package com.aldazo.sales.ui.visit

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Sell
import androidx.compose.runtime.Composable
import com.aldazo.sales.ui.theme.StatusSuccess

internal class CheckoutSummarySpgSalesRow(
    private val activityStatus: VisitActivityStatus,
    private val onEditSpgSales: () -> Unit
) {
    @Composable
    operator fun invoke() {
        SummaryRow("Penjualan SPG", true, activityStatus.spgSalesSummary(), emptyList(), Icons.Default.Sell, StatusSuccess, onEditSpgSales)
    }
}
