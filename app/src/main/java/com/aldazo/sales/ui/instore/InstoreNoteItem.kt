/*
 * Renders an optional note field in a lazy list, wrapped in a SectionCard and followed by a 12dp
 * gap. The field reads the note State and passes each edit to viewModel.setNote, so typed text
 * shows only after that State changes.
 */
package com.aldazo.sales.ui.instore

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.EditNote
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class InstoreNoteItem(
    private val viewModel: InstoreSalesViewModel,
    private val note: State<String>,
) {
    context(LazyItemScope)
    @Composable
    fun Content() {
        SectionCard(Icons.Default.EditNote, "Catatan", "(opsional)") {
            // The field does not keep its own text: onValueChange receives the full new string
            // each time it changes.
            OutlinedTextField(
                value = note.value,
                onValueChange = viewModel::setNote,
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Catatan") },
            )
        }
        Spacer(modifier = Modifier.height(12.dp))
    }
}
