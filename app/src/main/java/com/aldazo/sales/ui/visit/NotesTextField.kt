/*
 * Binds a full-width outlined text field to a shared draft string; each edit is written back into
 * that state, which recomposes the field with the new value.
 */
package com.aldazo.sales.ui.visit

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

internal class NotesTextField(private val draft: MutableState<String>) {
    @Composable operator fun invoke() {
        // maxLines = 5 limits the field's height, not the text length.
        OutlinedTextField(value = draft.value, onValueChange = { draft.value = it },
            modifier = Modifier.fillMaxWidth(),
            placeholder = { Text("Catatan kunjungan") },
            maxLines = 5)
    }
}
