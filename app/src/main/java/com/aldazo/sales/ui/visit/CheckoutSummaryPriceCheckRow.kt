/*
 * Renders the checkout summary's price-check row through SummaryRow: the text is the number of
 * entries in priceChecks (e.g. 3 gives "3 produk dicek"), and onEditPriceCheck is passed as the
 * last argument.
 */
package com.aldazo.sales.ui.visit

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BarChart
import androidx.compose.runtime.Composable
import com.aldazo.sales.ui.theme.bluePrimary

@Composable
internal fun CheckoutSummaryPriceCheckRow(activityStatus: VisitActivityStatus, onEditPriceCheck: () -> Unit) {
    SummaryRow("Cek Harga", true, "${activityStatus.priceChecks.size} produk dicek", emptyList(), Icons.Default.BarChart, bluePrimary, onEditPriceCheck)
}
