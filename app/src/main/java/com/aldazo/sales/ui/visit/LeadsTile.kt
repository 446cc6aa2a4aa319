/*
 * Builds the SPG leads tile through ActivityTile, with its state from leadsDone and a flag that is
 * false while isLoading is true.
 */
package com.aldazo.sales.ui.visit

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PersonAdd
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * leads is read with no null check, so an empty list gives a count of 0.
 */
@Composable
private fun LeadsTile(
    activityStatus: VisitActivityStatus,
    isLoading: Boolean,
    onLead: () -> Unit,
    modifier: Modifier,
) = ActivityTile("Leads SPG", Icons.Default.PersonAdd,
    actState(activityStatus.leadsDone, true), activityStatus.leads.size,
    !isLoading, onLead, modifier)
