/*
 * Renders a text button that only sets the shared showNotesEditor flag to false and leaves the
 * draft untouched.
 */
package com.aldazo.sales.ui.visit

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class CloseNotesButton(private val showNotesEditor: MutableState<Boolean>) {
    @Composable operator fun invoke() {
        TextButton(onClick = { showNotesEditor.value = false }) { Text("Tutup") }
    }
}
