/*
 * Picks the submit button text. The submitting text takes priority, so an edit being saved shows
 * the submitting label, not the update label.
 */
package com.aldazo.sales.ui.order

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

internal class OrderEntrySubmitLabelContent(
    private val isSubmitting: State<Boolean>,
    private val editing: State<Boolean>,
) {
  @Composable
  operator fun invoke(
      scope: RowScope,
  ) {
      Text(text = when {
        isSubmitting.value -> "Menyimpan..."
        editing.value -> "Perbarui Order"
        else -> "Simpan Order"
      })
  }
}
