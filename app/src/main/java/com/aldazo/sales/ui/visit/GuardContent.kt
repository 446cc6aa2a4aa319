/*
 * Compose display values grouped together: vector icon, tint color, title and description.
 */
package com.aldazo.sales.ui.visit

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

internal data class GuardContent(
    val icon: ImageVector, val tint: Color, val title: String, val desc: String,
)
