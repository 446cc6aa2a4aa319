/*
 * Renders an optional free-text note field bound to the view model, followed by 12 dp of spacing.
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
internal fun LazyItemScope.StokMasukNoteItem(
    viewModel: StokMasukViewModel,
    note: State<String>
) {
    // The field always displays note.value and sends each edit to setNote, so typed text appears
    // only after the view model updates the note state.
    OutlinedTextField(
        value = note.value,
        onValueChange = viewModel::setNote,
        modifier = Modifier.fillMaxWidth(),
        label = {
            Text("Catatan tambahan (opsional)")
        }
    )
    Spacer(Modifier.height(12.dp))
}
