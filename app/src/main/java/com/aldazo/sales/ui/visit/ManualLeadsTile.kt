/*
 * Builds the manual leads tile, which passes no done state and no count, and gates its click on an
 * access string.
 */
package com.aldazo.sales.ui.visit

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PersonAdd
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

/**
 * Any manualLeadsAccess value other than exactly "approved" only sets showManualAccessDialog to
 * true, and this tile never sets it back to false.
 */
@Composable
private fun ManualLeadsTile(
    isLoading: Boolean,
    manualLeadsAccess: String,
    onManualLead: () -> Unit,
    showManualAccessDialog: MutableState<Boolean>,
    modifier: Modifier,
) = ActivityTile("Manual Leads SPG", Icons.Default.PersonAdd,
    ActState.Empty, null, !isLoading,
    {
        // Only approved access opens manual leads; otherwise ask for access first
        if (manualLeadsAccess == "approved") onManualLead()
        else showManualAccessDialog.value = true
    }, modifier)
