/*
 * Draws the store heading as a lazy list item: a 12 dp spacer followed by the store name in
 * semibold titleMedium text with the theme's primary text color.
 */
package com.aldazo.sales.ui.instore

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.aldazo.sales.data.model.Visit
import com.aldazo.sales.ui.theme.TextPrimary

internal class PosmStoreTitle(
  val visit: Visit,
) {
  @Composable
  operator fun invoke(
    scope: LazyItemScope,
  ) {
    Spacer(Modifier.height(12.dp))
    // If visit.outlet is null, or its storeName is null, the fixed text "Toko" is shown instead of
    // the name.
    Text(
      text = visit.outlet?.storeName ?: "Toko",
      color = TextPrimary,
      fontWeight = FontWeight.SemiBold,
      style = MaterialTheme.typography.titleMedium,
    )
  }
}
