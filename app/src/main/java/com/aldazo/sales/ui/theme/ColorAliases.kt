package com.aldazo.sales.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// A file of its own: each alias differs from its original only in case, and both would compile to one getter.
// ── Lower-case names used by the screens ─────────────────────────────────────
val bluePrimary = BluePrimary
val blueDark = BlueDark
val white = White
val accent = Accent
val onAccent = OnAccent
val teal = Teal
val orange = Orange
val statusError = StatusError
val statusSuccess = StatusSuccess
val statusWarning = StatusWarning
val statusInfo = StatusInfo
val BrandPrimary = BluePrimary
val lightOrionColors = LightOrionColors
val darkOrionColors = DarkOrionColors
val bgLight: Color @Composable get() = BgLight
val cardWhite: Color @Composable get() = CardWhite
val textPrimary: Color @Composable get() = TextPrimary
val textSecondary: Color @Composable get() = TextSecondary
val textMuted: Color @Composable get() = TextMuted
val borderLight: Color @Composable get() = BorderLight
val bluePale: Color @Composable get() = BluePale
val blueBg: Color @Composable get() = BlueBg
val BrandPrimaryLight: Color @Composable get() = BluePale
val WhiteSurface: Color @Composable get() = CardWhite
