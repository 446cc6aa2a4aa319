/*
 * Draws a white back-arrow icon with the content description "Kembali"; the auto-mirrored arrow
 * flips direction in right-to-left layouts.
 */
package com.aldazo.sales.ui.more

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.aldazo.sales.ui.theme.white

@Composable
private fun MoreScreenBackIcon() {
    Icon(Icons.AutoMirrored.Filled.ArrowBack, "Kembali", tint = white)
}
