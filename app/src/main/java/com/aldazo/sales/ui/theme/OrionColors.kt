/*
 * Holds the app's custom palette slots; Theme.kt defines one instance for light mode and one for
 * dark.
 */
package com.aldazo.sales.ui.theme

import androidx.compose.ui.graphics.Color

data class OrionColors(
    val bg: Color,
    val card: Color,
    val textPrimary: Color,
    val textSecondary: Color,
    val textMuted: Color,
    val border: Color,
    val bluePale: Color,
    val blueBg: Color,
)
