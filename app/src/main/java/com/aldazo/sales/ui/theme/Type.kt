package com.aldazo.sales.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.aldazo.sales.R

private val Metropolis = FontFamily(
    Font(R.font.metropolis_light, FontWeight.Light),
    Font(R.font.metropolis_regular, FontWeight.Normal),
    Font(R.font.metropolis_medium, FontWeight.Medium),
    Font(R.font.metropolis_semibold, FontWeight.SemiBold),
    Font(R.font.metropolis_bold, FontWeight.Bold),
)

private fun TextStyle.m() = copy(fontFamily = Metropolis)

val orionTypography: Typography = Typography().run {
    Typography(
        displayLarge.m(), displayMedium.m(), displaySmall.m(),
        headlineLarge.m(), headlineMedium.m(), headlineSmall.m(),
        titleLarge.m(), titleMedium.m(), titleSmall.m(),
        bodyLarge.m(), bodyMedium.m(), bodySmall.m(),
        labelLarge.m(), labelMedium.m(), labelSmall.m(),
    )
}
