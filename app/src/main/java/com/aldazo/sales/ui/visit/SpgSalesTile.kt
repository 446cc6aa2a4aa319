/*
 * Builds the SPG sales tile through ActivityTile, with its state from spgSalesDone and a flag that
 * is false while loading.
 */
package com.aldazo.sales.ui.visit

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Sell
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The count comes from spgSales lines rather than items, and it is null when either spgSales or
 * lines is null.
 */
@Composable
private fun SpgSalesTile(
    activityStatus: VisitActivityStatus,
    isLoading: Boolean,
    onSpgSales: () -> Unit,
    modifier: Modifier,
) = ActivityTile("Penjualan SPG", Icons.Default.Sell,
    actState(activityStatus.spgSalesDone, true), activityStatus.spgSales?.lines?.size,
    !isLoading, onSpgSales, modifier)
