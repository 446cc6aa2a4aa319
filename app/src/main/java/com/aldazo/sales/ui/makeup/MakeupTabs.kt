/*
 * Draws two tabs that share one mutable index: a tab shows as selected when the index equals its
 * value and sets the index to that value when clicked.
 */
package com.aldazo.sales.ui.makeup

import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState

@Composable
private fun MakeupTabs(tabState: MutableIntState) {
    Tab(
        selected = tabState.intValue == 0,
        onClick = {
            tabState.intValue = 0
        },
        text = { Text("Tugas") }
    )
    // Index 1 selects this tab; any value other than 0 or 1 leaves both tabs unselected.
    Tab(
        selected = tabState.intValue == 1,
        onClick = {
            tabState.intValue = 1
        },
        text = {
            Text(
                "Pending Sync"
            )
        }
    )
}
