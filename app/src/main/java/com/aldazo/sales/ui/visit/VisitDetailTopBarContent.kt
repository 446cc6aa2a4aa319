/*
 * Builds the visit detail top bar from three parts: a title chosen by visit status, a back action
 * that depends on review mode, and a refresh button that shows a spinner while statusLoading is
 * true.
 */
package com.aldazo.sales.ui.visit

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.aldazo.sales.data.model.Visit
import com.aldazo.sales.ui.components.OrionTopBar
import com.aldazo.sales.ui.theme.white

@Composable
internal fun VisitDetailTopBar(
    visit: Visit,
    reviewing: Boolean,
    onReviewingChange: (Boolean) -> Unit,
    onDismiss: () -> Unit,
    onRefresh: () -> Unit,
    statusLoading: Boolean,
) {
    // This is passed to OrionTopBar as its actions slot; disabling the button while loading blocks
    // repeat refresh taps.
    val tbContent: @Composable (RowScope.() -> Unit) =
        {
            IconButton(onClick = onRefresh, enabled = !statusLoading) {
                // The spinner is 20dp and white, so it takes the icon's place in the same tint.
                if (statusLoading) {
                    CircularProgressIndicator(
                        Modifier.size(20.dp),
                        color = white,
                        strokeWidth = 2.dp,
                    )
                } else {
                    Icon(
                        Icons.Default.Refresh,
                        "Refresh",
                        tint = white,
                    )
                }
            }
        }
    // Only the exact status checked_in gets the first title; every other status, unknown ones
    // included, gets the second.
    val title = if (visit.status == "checked_in") "Beranda Toko" else "Detail Kunjungan"
    // The back lambda is remembered, keyed on reviewing and both callbacks, so it is rebuilt only
    // when one of them changes.
    OrionTopBar(
        title = title,
        // Back leaves review mode first; otherwise it closes the dialog.
        onBack = remember(reviewing, onReviewingChange, onDismiss) { { if (reviewing) onReviewingChange(false) else onDismiss() } },
        actions = tbContent,
    )
}
