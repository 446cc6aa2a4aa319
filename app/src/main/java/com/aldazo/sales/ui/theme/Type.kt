/*
 * Defines the app typography by taking Material 3's default Typography and replacing the font
 * family of all fifteen of its styles with Metropolis. Each style keeps its default size, weight
 * and spacing.
 */
package com.aldazo.sales.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.aldazo.sales.R

/**
 * Maps five weights to bundled font files. A style that asks for any other weight gets the closest
 * of these five, as chosen by Compose's font matching.
 */
private val Metropolis = FontFamily(
    Font(R.font.metropolis_light, FontWeight.Light),
    Font(R.font.metropolis_regular, FontWeight.Normal),
    Font(R.font.metropolis_medium, FontWeight.Medium),
    Font(R.font.metropolis_semibold, FontWeight.SemiBold),
    Font(R.font.metropolis_bold, FontWeight.Bold),
)

private fun TextStyle.withMetropolis() = copy(fontFamily = Metropolis)

/**
 * run reads the defaults from a fresh Typography and passes them positionally, so their order must
 * match the constructor's parameter order, from displayLarge through labelSmall.
 */
val orionTypography: Typography = Typography().run {
    Typography(
        displayLarge.withMetropolis(), displayMedium.withMetropolis(), displaySmall.withMetropolis(),
        headlineLarge.withMetropolis(), headlineMedium.withMetropolis(), headlineSmall.withMetropolis(),
        titleLarge.withMetropolis(), titleMedium.withMetropolis(), titleSmall.withMetropolis(),
        bodyLarge.withMetropolis(), bodyMedium.withMetropolis(), bodySmall.withMetropolis(),
        labelLarge.withMetropolis(), labelMedium.withMetropolis(), labelSmall.withMetropolis(),
    )
}
