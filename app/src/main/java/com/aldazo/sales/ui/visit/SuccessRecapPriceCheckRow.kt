/*
 * Renders the success recap's price-check row with the same title, count text, icon and colour as
 * the checkout row, but passes null instead of an edit callback.
 */
package com.aldazo.sales.ui.visit

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BarChart
import androidx.compose.runtime.Composable
import com.aldazo.sales.ui.theme.bluePrimary

@Composable
internal fun SuccessRecapPriceCheckRow(activityStatus: VisitActivityStatus) {
    SummaryRow("Cek Harga", true, "${activityStatus.priceChecks.size} produk dicek", emptyList(), Icons.Default.BarChart, bluePrimary, null)
}
