/*
 * Builds the competitor activity tile through ActivityTile, with its state derived from
 * competitorDone and a flag that is false while loading.
 */
package com.aldazo.sales.ui.visit

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Explore
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The count is null when competitor or its items list is null; otherwise it is the number of
 * items.
 */
@Composable
private fun KompetitorTile(
    activityStatus: VisitActivityStatus,
    isLoading: Boolean,
    onKompetitor: () -> Unit,
    modifier: Modifier,
) = ActivityTile("Aktivitas Kompetitor", Icons.Default.Explore,
    actState(activityStatus.competitorDone, false), activityStatus.competitor?.items?.size,
    !isLoading, onKompetitor, modifier)
