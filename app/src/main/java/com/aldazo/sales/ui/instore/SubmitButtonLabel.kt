/*
 * Supplies button label content that follows a shared submitting flag.
 */
package com.aldazo.sales.ui.instore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

private class SubmitButtonLabel(
    private val isSubmitting: State<Boolean>,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // Reading the State value here recomposes the label whenever the flag changes.
        Text(if (isSubmitting.value) "Menyimpan..." else "Simpan")
    }
}
