/*
 * Shows the visit-level note as a text field bound to the ViewModel: the text comes from the note
 * State and each edit goes to setNote, so the shown value changes once that State updates.
 */
package com.aldazo.sales.ui.instore

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Item of the check-stock list holding the visit note field (CheckStockScreen).
 */
internal class CheckStockNoteField(
  private val viewModel: CheckStockViewModel,
  private val note: State<String>,
) {
  @Composable
  operator fun invoke(
    item: LazyItemScope,
  ) {
    OutlinedTextField(
      value = note.value,
      onValueChange = viewModel::setNote,
      modifier = Modifier.fillMaxWidth(),
      label = { Text("Catatan") },
    )
    // Leaves 12 dp below the field before the next list item.
    Spacer(modifier = Modifier.height(12.dp))
  }
}
