/*
 * Shows an optional, full-width note field bound to the note state, followed by fixed spacing.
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

@Composable
internal fun LazyItemScope.StokAkhirNoteField(
  viewModel: StokAkhirViewModel,
  note: State<String>,
) {
  OutlinedTextField(
    value = note.value,
    onValueChange = viewModel::setNote,
    modifier = Modifier.fillMaxWidth(),
    label = { Text("Catatan stok akhir (opsional)") },
  )
  // Adds 12dp of vertical space below the field.
  Spacer(Modifier.height(12.dp))
}
