/*
 * Chooses the submit button text from two observed states. Submitting is checked before editing,
 * so "Menyimpan..." shows during a save even when editing is true.
 */
package com.aldazo.sales.ui.instore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

internal class PosmSubmitLabel(
  val isSubmitting: State<Boolean>,
  val editing: State<Boolean>,
) {
  @Composable
  operator fun invoke(
    button: RowScope,
  ) {
    Text(
      text = when {
          isSubmitting.value -> "Menyimpan..."
          editing.value -> "Perbarui POSM"
          else -> "Simpan POSM"
        },
    )
  }
}
