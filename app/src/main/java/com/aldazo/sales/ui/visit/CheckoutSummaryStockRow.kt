/*
 * Draws the stock-check line of the checkout summary, using activityStatus.stockSummary() as its
 * text and passing no photos, with onEditStock as the edit action.
 */
package com.aldazo.sales.ui.visit

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Storefront
import androidx.compose.runtime.Composable
import com.aldazo.sales.ui.theme.BluePrimary

internal class CheckoutSummaryStockRow(
    private val activityStatus: VisitActivityStatus,
    private val onEditStock: () -> Unit
) {
    @Composable
    operator fun invoke() {
        SummaryRow("Cek Stok", true, activityStatus.stockSummary(), emptyList(), Icons.Default.Storefront, BluePrimary, onEditStock)
    }
}
