/*
 * Draws the in-store sales line of the checkout summary, whose text is just a count of recorded
 * sales.
 */
package com.aldazo.sales.ui.visit

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ShoppingBag
import androidx.compose.runtime.Composable
import com.aldazo.sales.ui.theme.Teal

internal class CheckoutSummaryInstoreSalesRow(
    private val activityStatus: VisitActivityStatus,
    private val onEditInstoreSales: () -> Unit
) {
    @Composable
    operator fun invoke() {
        // With three entries in instoreSales the text reads "3 penjualan"; the photo list is
        // always empty.
        SummaryRow("Penjualan In Store", true, "${activityStatus.instoreSales.size} penjualan", emptyList(), Icons.Default.ShoppingBag, Teal, onEditInstoreSales)
    }
}
