/*
 * Builds the purchase order tile through ActivityTile, with its state from orderDone and a flag
 * that is false while loading.
 */
package com.aldazo.sales.ui.visit

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ReceiptLong
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * No order list is read here: the count is 1 once orderDone is true and null otherwise.
 */
@Composable
private fun OrderTile(
    activityStatus: VisitActivityStatus,
    isLoading: Boolean,
    onTakeOrder: () -> Unit,
    modifier: Modifier,
) = ActivityTile("Purchase Order", Icons.Default.ReceiptLong,
    actState(activityStatus.orderDone, false),
    if (activityStatus.orderDone) 1 else null,
    !isLoading, onTakeOrder, modifier)
