/*
 * Renders the bold label for the visit confirm button, choosing one of two fixed texts from
 * showKirim.
 */
package com.aldazo.sales.ui.visit

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

@Composable
internal fun RowScope.ConfirmButtonText(showKirim: Boolean) {
    Text(
        if (showKirim) "Kirim & Check-out" else "Tinjau & Check-out",
        fontWeight = FontWeight.Bold,
    )
}
