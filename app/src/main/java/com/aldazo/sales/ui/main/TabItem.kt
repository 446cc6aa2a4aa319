/*
 * Holds one tab's label, icon and a gated flag that defaults to false.
 */
package com.aldazo.sales.ui.main

import androidx.compose.ui.graphics.vector.ImageVector

internal data class TabItem(
    val label: String,
    val icon: ImageVector,
    val gated: Boolean = false
)
