/*
 * Builds the in-store sales tile by passing ActivityTile a label, an icon, an actState result, an
 * entry count and a flag that is false while loading.
 */
package com.aldazo.sales.ui.visit

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ShoppingBag
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * instoreSales is read with no null check, so an empty list passes a count of 0 rather than null.
 */
@Composable
private fun InstoreSalesTile(
    activityStatus: VisitActivityStatus,
    isLoading: Boolean,
    onInstoreSales: () -> Unit,
    modifier: Modifier,
) = ActivityTile("Penjualan In Store", Icons.Default.ShoppingBag,
    actState(activityStatus.instoreSalesDone, true), activityStatus.instoreSales.size,
    !isLoading, onInstoreSales, modifier)
