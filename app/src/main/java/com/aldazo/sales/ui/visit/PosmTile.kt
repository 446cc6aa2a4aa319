/*
 * Builds the planogram and POSM tile through ActivityTile, with its state from posmDone and a flag
 * that is false while loading.
 */
package com.aldazo.sales.ui.visit

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CameraAlt
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The count is null when posm or its items is null; otherwise it is the size of items.
 */
@Composable
private fun PosmTile(
    activityStatus: VisitActivityStatus,
    isLoading: Boolean,
    onPosm: () -> Unit,
    modifier: Modifier,
) = ActivityTile("Planogram & POSM", Icons.Default.CameraAlt,
    actState(activityStatus.posmDone, false), activityStatus.posm?.items?.size, !isLoading, onPosm, modifier)
