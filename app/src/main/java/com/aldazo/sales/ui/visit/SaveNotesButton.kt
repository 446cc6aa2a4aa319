/*
 * Renders a save button that passes the current draft text to the caller's callback and then sets
 * showNotesEditor to false.
 */
package com.aldazo.sales.ui.visit

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/** Tombol simpan catatan — terkait aksi & state edit catatan. */
internal class SaveNotesButton(
    private val onSaveNotes: (String) -> Unit,
    private val draft: MutableState<String>,
    private val showNotesEditor: MutableState<Boolean>,
) {
    @Composable operator fun invoke() {
        // The callback runs before the flag is cleared, and the draft is passed unchanged, so an
        // empty string is still saved.
        TextButton(
            onClick = {
                onSaveNotes(draft.value)
                showNotesEditor.value = false
            }
        ) { Text("Simpan") }
    }
}
