/*
 * Shows the given text in bold; as a RowScope extension it can only be called inside row content.
 */
package com.aldazo.sales.ui.visit

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

@Composable
internal fun RowScope.SuccessSheetButtonText(buttonText: String) {
    Text(buttonText, fontWeight = FontWeight.Bold)
}
