/*
 * Labels the save action with a saving message while isSubmitting is true, otherwise with the
 * filled product count.
 */
package com.aldazo.sales.ui.instore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

@Composable
private fun RowScope.PriceCheckSubmitLabel(
    filledCount: Int,
    isSubmitting: State<Boolean>,
) {
    Text(if (isSubmitting.value) "Menyimpan..." else "Simpan ($filledCount produk)")
}
