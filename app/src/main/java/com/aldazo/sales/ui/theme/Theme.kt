/*
 * Builds Material light and dark color schemes from shared brand colors and the matching
 * OrionColors palette, then applies them to content. OrionTheme picks one mode from a single flag
 * and publishes the palette through LocalOrionColors and the scheme through MaterialTheme. Because
 * one flag drives both, custom slots and Material roles are always taken from the same mode.
 */
package com.aldazo.sales.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

/**
 * The light scheme sets both container roles from palette slots, with bluePale for
 * primaryContainer and blueBg for secondaryContainer.
 */
private val OrionLightColorScheme: ColorScheme = lightColorScheme(
    primary = bluePrimary,
    onPrimary = white,
    primaryContainer = lightOrionColors.bluePale,
    onPrimaryContainer = blueDark,
    secondary = teal,
    onSecondary = white,
    secondaryContainer = lightOrionColors.blueBg,
    onSecondaryContainer = lightOrionColors.textPrimary,
    tertiary = orange,
    background = lightOrionColors.bg,
    onBackground = lightOrionColors.textPrimary,
    surface = lightOrionColors.card,
    onSurface = lightOrionColors.textPrimary,
    surfaceVariant = lightOrionColors.blueBg,
    onSurfaceVariant = lightOrionColors.textSecondary,
    error = statusError,
    onError = white,
    outline = lightOrionColors.border
)

/**
 * The dark scheme sets no primaryContainer or onPrimaryContainer, so those keep darkColorScheme
 * defaults, and it sets onTertiary, which the light scheme leaves at its default.
 */
private val DarkColorScheme: ColorScheme = darkColorScheme(
    primary = bluePrimary,
    onPrimary = white,
    secondary = teal,
    onSecondary = white,
    secondaryContainer = darkOrionColors.blueBg,
    onSecondaryContainer = darkOrionColors.textPrimary,
    tertiary = orange,
    onTertiary = white,
    background = darkOrionColors.bg,
    onBackground = darkOrionColors.textPrimary,
    surface = darkOrionColors.card,
    onSurface = darkOrionColors.textPrimary,
    surfaceVariant = darkOrionColors.blueBg,
    onSurfaceVariant = darkOrionColors.textSecondary,
    error = statusError,
    onError = white,
    outline = darkOrionColors.border
)

@Composable
fun OrionTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    // darkTheme follows the system setting by default, but a caller can force either mode.
    val orionColors = if (darkTheme) darkOrionColors else lightOrionColors

    // The provider wraps MaterialTheme, so content can read LocalOrionColors alongside the
    // Material theme.
    CompositionLocalProvider(LocalOrionColors provides orionColors) {
        MaterialTheme(
            colorScheme = if (darkTheme) DarkColorScheme else OrionLightColorScheme,
            typography = orionTypography,
            content = content
        )
    }
}
