/*
 * Builds the submit button's text from the editing, submitting and sampling states, showing a
 * saving message while a submission is in progress.
 */
package com.aldazo.sales.ui.instore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

@Composable
fun RowScope.SpgSalesButtonLabel(
    lineCount: Int,
    editing: State<Boolean>,
    isSubmitting: State<Boolean>,
    sampling: State<Int>
) {
    val verb = if (editing.value) "Perbarui" else "Simpan"
    // For example, editing false, lineCount 3 and sampling 2 gives "Simpan (3 produk • 2
    // sampling)".
    Text(
        if (isSubmitting.value) "Menyimpan..."
        else "$verb ($lineCount produk • ${sampling.value} sampling)"
    )
}
