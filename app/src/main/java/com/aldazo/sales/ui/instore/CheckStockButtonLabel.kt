/*
 * Renders the save button's text, recomposing when the editing or submitting State changes.
 */
package com.aldazo.sales.ui.instore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

/**
 * Label of the save button on the check-stock screen (CheckStockScreen).
 */
internal class CheckStockButtonLabel(
  private val lineCount: Int,
  private val editing: State<Boolean>,
  private val isSubmitting: State<Boolean>,
) {
  @Composable
  operator fun invoke(
    scope: RowScope,
  ) {
    val action = if (editing.value) "Perbarui" else "Simpan"
    // While submitting, the progress text replaces the count; otherwise, editing with lineCount 3
    // gives "Perbarui (3 produk ada stok)".
    Text(
      text = if (isSubmitting.value) "Menyimpan..." else action + " (${lineCount} produk ada stok)",
    )
  }
}
