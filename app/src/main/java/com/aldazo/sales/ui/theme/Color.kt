/*
 * Declares fixed brand and status colors as ARGB constants with full alpha, plus light and dark
 * OrionColors palettes. A static composition local carries the active palette and defaults to the
 * light one. The composable getters at the end read that local, so their values follow whichever
 * palette a caller provides higher in the tree.
 */
package com.aldazo.sales.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

// ── Brand Colors (selalu sama di light & dark) ────────────────────────────────
val BluePrimary = Color(0xFF0D3E62)
val BlueDark    = Color(0xFF092D47)
val BlueLight   = Color(0xFF1A5483)
val White       = Color(0xFFFFFFFF)
val Accent      = Color(0xFFF5DE73)
val AccentDeep  = Color(0xFFE9CB4E)
val OnAccent    = Color(0xFF0D3E62)   // teks di atas background kuning
val Teal        = Color(0xFF4A9B8E)
val Orange      = Color(0xFFE8975A)

// ── Status Colors (sama di light & dark) ─────────────────────────────────────
val StatusError   = Color(0xFFE06B6B)
val StatusSuccess = Color(0xFF5AAF6F)
/**
 * Same ARGB value as Orange.
 */
val StatusWarning = Color(0xFFE8975A)
val StatusInfo    = Color(0xFF5A7FA3)

// ── Orion Theme Colors ────────────────────────────────────────────────────────
val LightOrionColors = OrionColors(
    bg            = Color(0xFFF3F6FA),
    card          = Color(0xFFFFFFFF),
    textPrimary   = Color(0xFF2D3748),
    textSecondary = Color(0xFF6B7A8D),
    textMuted     = Color(0xFF9EAAB8),
    border        = Color(0xFFE2E8F0),
    bluePale      = Color(0xFFC8D8E8),
    blueBg        = Color(0xFFE8EFF6)
)

/**
 * Sets the same eight fields as LightOrionColors, with darker backgrounds and lighter text.
 */
val DarkOrionColors = OrionColors(
    bg            = Color(0xFF0F141A),
    card          = Color(0xFF1B232D),
    textPrimary   = Color(0xFFE8ECF2),
    textSecondary = Color(0xFFAAB4C2),
    textMuted     = Color(0xFF7E8A9A),
    border        = Color(0xFF2A333F),
    bluePale      = Color(0xFF26384B),
    blueBg        = Color(0xFF1C2A3A)
)

/**
 * A static local, so providing a different palette recomposes the whole subtree below the provider
 * rather than only the readers. With no provider, reads get LightOrionColors.
 */
val LocalOrionColors = staticCompositionLocalOf { LightOrionColors }

// ── Semantic Color Accessors (otomatis ikut tema) ─────────────────────────────
val BgLight: Color            @Composable get() = LocalOrionColors.current.bg
/**
 * Each getter reads the current palette at composition time, so it can only be used from
 * composable code.
 */
val CardWhite: Color          @Composable get() = LocalOrionColors.current.card
val TextPrimary: Color        @Composable get() = LocalOrionColors.current.textPrimary
val TextSecondary: Color      @Composable get() = LocalOrionColors.current.textSecondary
val TextMuted: Color          @Composable get() = LocalOrionColors.current.textMuted
val BorderLight: Color        @Composable get() = LocalOrionColors.current.border
val BluePale: Color           @Composable get() = LocalOrionColors.current.bluePale
val BlueBg: Color             @Composable get() = LocalOrionColors.current.blueBg
